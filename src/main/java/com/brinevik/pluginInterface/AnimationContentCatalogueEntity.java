/*
 * Catalogue entry for animation content. It is filled from a JSONObject's snake_case keys and
 * carries camelCase names for Jackson. The three quality flags are folded into a comma-separated
 * code list.
 */
package com.brinevik.pluginInterface;

import org.codehaus.jackson.annotate.JsonProperty;
import org.json.JSONObject;

public class AnimationContentCatalogueEntity {
	
	@JsonProperty("contentId")
	public String contentId = "";
	
	@JsonProperty("contentName")
	public String contentName = "";
	
	/**
	 * 画质
	 */
	@JsonProperty("quality")
	public int quality = 1;
	
	@JsonProperty("indexId")
	public int indexId = 0;
	
	
	/**
	 * 可选清晰度列表，逗号分隔：0-流畅，1-高清，2-超清
	 */
	@JsonProperty("qualityList")
	public String qualityList = "";
	
	
	public AnimationContentCatalogueEntity(JSONObject json){
		contentId = json.optString("content_id", "");
		contentName = json.optString("content_name", "");
		quality = json.optInt("quality", 1);
		indexId = json.optInt("index_id", 0);
		qualityList = getQualitList(json.optInt("is_flow"),json.optInt("is_clear"),json.optInt("is_hdmi"));
	}
	
	
	/**
	 * Each flag equal to 1 adds its code in the order 0, 1, 2, with a comma before every code
	 * except the first. E.g. is_flow 1, is_clear 0, is_hdmi 1 gives "0,2". Absent flags read as 0,
	 * and all zero gives "".
	 */
	private String getQualitList(int is_flow,int is_clear,int is_hdmi){
		StringBuilder sb = new StringBuilder();
		if(is_flow==1){
			sb.append(sb.toString().equals("")?"0":",0");
		}
		if(is_clear==1){
			sb.append(sb.toString().equals("")?"1":",1");
		}
		if(is_hdmi==1){
			sb.append(sb.toString().equals("")?"2":",2");
		}
		return sb.toString();
	}
}
