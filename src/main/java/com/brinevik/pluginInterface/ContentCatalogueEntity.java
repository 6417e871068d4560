/*
 * Catalogue entry for content, read from a JSONObject's snake_case keys. Missing keys keep the
 * defaults: empty id and name, quality 1 and index 0.
 */
package com.brinevik.pluginInterface;

import org.codehaus.jackson.annotate.JsonProperty;
import org.json.JSONObject;

public class ContentCatalogueEntity {
	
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
	
	
	
	public ContentCatalogueEntity(JSONObject json){
		contentId = json.optString("content_id", "");
		contentName = json.optString("content_name", "");
		quality = json.optInt("quality", 1);
		indexId = json.optInt("index_id", 0);
	}
	
}
