/*
 * Pairs a content URL with the view mode to read it in; Jackson serializes both under matching
 * keys.
 */
package com.brinevik.pluginInterface;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 阅读内容实体
 */
public class QualityEntity {
	@JsonProperty("url")
	public String url = "";
	
	@JsonProperty("viewMode")
	public int viewMode = 0;
	
	public QualityEntity(String url, int viewMode){
		this.url = url;
		this.viewMode = viewMode;
	}
}
