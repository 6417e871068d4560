/*
 * A comment placed at an x, y point on a comic page.
 */
package com.melvenia.android.model.bean.cartoon;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 漫画吐槽 TucaoItem
 * 
 *
 */
public class ComicTucaoItem {
	@JsonProperty("content")
	public String content;

	@JsonProperty("page")
	public int page;

	@JsonProperty("x")
	public int x;

	@JsonProperty("y")
	public int y;

	/**
	 * Read from JSON key spitslotID but written out as id.
	 */
	public String id;

	@JsonProperty("id")
	public String getId() {
		return id;
	}

	@JsonProperty("spitslotID")
	public void setSpitslotID(String id) {
		this.id = id;
	}

}
