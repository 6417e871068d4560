/*
 * Holds one catalogue entry of an animation work: an id, a name, a quality level, a position index
 * and three int flags. It is filled field by field, through the all-fields constructor, or from a
 * JSONObject whose absent keys fall back to the same values as the field defaults. getQualitList
 * does not touch the object's state and builds a comma-separated list of quality numbers from
 * three flags passed in.
 */
package com.brinevik.plugin.model;

import org.json.JSONObject;

/**
 * 动漫目录项封装类
 *
 *
 */
public class AnimationContentCatalogueEntity {
	private String contentId = "";
	private String contentName = "";
	private int quality = 1;
	private int indexId = 0;
	private int isFlow = 0;
	private int isClear = 0;
	private int isHdmi = 0;
	
	
	public AnimationContentCatalogueEntity(){
		
	}
	
	/**
	 * Parameters take isClear before isFlow, the reverse of the field order, so positional callers
	 * must follow this signature.
	 */
	public AnimationContentCatalogueEntity(String contentId, String contentName, int quality, int indexId, int isClear, int isFlow, int isHdmi){
		this.contentId = contentId;
		this.contentName = contentName;
		this.quality = quality;
		this.indexId = indexId;
		this.isClear = isClear;
		this.isFlow = isFlow;
		this.isHdmi = isHdmi;
	}
	
	/**
	 * A null json throws a NullPointerException on the first optString call, before any field is
	 * set; the three flags rely on optInt's own default of 0.
	 */
	public AnimationContentCatalogueEntity(JSONObject json){
		this.contentId = json.optString("content_id","");
		this.contentName = json.optString("content_name","");
		this.quality = json.optInt("quality", 1);
		this.indexId = json.optInt("index_id", 0);
		this.isClear = json.optInt("is_clear");
		this.isFlow = json.optInt("is_flow");
		this.isHdmi = json.optInt("is_hdmi");
	}

	public String getContentId() {
		return contentId;
	}

	public void setContentId(String contentId) {
		this.contentId = contentId;
	}

	public String getContentName() {
		return contentName;
	}

	public void setContentName(String contentName) {
		this.contentName = contentName;
	}

	public int getQuality() {
		return quality;
	}

	public void setQuality(int quality) {
		this.quality = quality;
	}

	public int getIndexId() {
		return indexId;
	}

	public void setIndexId(int indexId) {
		this.indexId = indexId;
	}

	public int getIsFlow() {
		return isFlow;
	}

	public void setIsFlow(int isFlow) {
		this.isFlow = isFlow;
	}
	public int getIsClear() {
		return isClear;
	}

	public void setIsClear(int isClear) {
		this.isClear = isClear;
	}

	public int getIsHdmi() {
		return isHdmi;
	}

	public void setIsHdmi(int isHdmi) {
		this.isHdmi = isHdmi;
	}
	
	/**
	 * 拼接支持的画质编号，以逗号分隔，如 "0,1,2"
	 */
	public String getQualitList(int low,int sd,int hd){
		// Appends 0, 1 and 2 in that order for each argument equal to exactly 1, adding a comma
		// only when something is already present. For low=1, sd=0, hd=1 the result is "0,2"; when
		// no argument equals 1 it is the empty string.
		StringBuilder sb = new StringBuilder();
			if(low==1){
				sb.append(sb.toString().equals("") ? "0" :",0");
			}
			if(sd==1){
				sb.append(sb.toString().equals("") ? "1" :",1");
			}
			if(hd==1){
				sb.append(sb.toString().equals("") ? "2" :",2");
			}
		return sb.toString();
	}
	
	
}
