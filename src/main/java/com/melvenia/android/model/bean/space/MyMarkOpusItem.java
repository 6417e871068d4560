/*
 * Groups one comic's bookmarks under its id, name and cover URL. opusStatus() is true only when
 * the private status is 1, which is also its value when the key is absent.
 */
package com.melvenia.android.model.bean.space;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonProperty;

public class MyMarkOpusItem {
	@JsonProperty("list")
	public ArrayList<MyMarkItem> list;
	@JsonProperty("opus_id")
	public String opusId = "";
	@JsonProperty("opus_name")
	public String opusName = "";
	@JsonProperty("opus_url")
	public String opusUrl = "";
	@JsonProperty("opus_status")
	private int opusStatus = 1;// 0-下架 1-有效

	public boolean opusStatus() {
		return opusStatus == 1;
	}
}
