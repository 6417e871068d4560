/*
 * Jackson target for the count carried in the remote count response.
 */
package com.melvenia.android.dataSynchronization;

import org.codehaus.jackson.annotate.JsonProperty;

public class DownloadedCountInfo {

	public DownloadedCountInfo(){}
	@JsonProperty("count")
	public int count = 0;
}
