/*
 * Server time reply; currentTimeMillis is read from systemTimeMillis and stays 0 if that key is
 * absent.
 */
package com.melvenia.loginsdk.bean;

import org.codehaus.jackson.annotate.JsonProperty;

public class TimeBean extends BaseBean {

	@JsonProperty("systemTimeMillis")
	public long currentTimeMillis = 0;

}
