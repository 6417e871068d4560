/*
 * Describes one picture of a theme, read by Jackson from opus_url, opus_l_url and index_id.
 */
package com.melvenia.android.model.bean.theme;

import org.codehaus.jackson.annotate.JsonProperty;

public class ThemePicture 
{
	@JsonProperty("opus_url")
	public String opusUrl = "";
	
	@JsonProperty("opus_l_url")
	public String opusLUrl = "";
	
	@JsonProperty("index_id")
	public int indexId = 0;
}
