/*
 * Opus record that Jackson serializes under camelCase keys but that is read from a JSONObject
 * under different snake_case keys.
 */
package com.brinevik.pluginInterface;

import org.codehaus.jackson.annotate.JsonProperty;
import org.json.JSONObject;

/**
 * 专辑实体
 */
public class OpusEntity {
	@JsonProperty("channelId")
	public int channelId = 0;
	
	@JsonProperty("opusId")
	public String opusId = "";
	
	@JsonProperty("opusName")
	public String opusName = "";
	
	@JsonProperty("opusUrl")
	public String opusUrl = "";
	
	public OpusEntity() {}
	
	/**
	 * A missing key falls back to 0 or an empty string, the same as the field defaults.
	 */
	public OpusEntity(JSONObject jobj) {
		this.channelId = jobj.optInt("chann_id", 0);
		this.opusId = jobj.optString("opus_id", "");
		this.opusName = jobj.optString("opus_name", "");
		this.opusUrl = jobj.optString("opus_url", "");
	}
}
