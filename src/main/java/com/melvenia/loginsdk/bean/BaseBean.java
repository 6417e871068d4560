/*
 * Base of JSON replies: isSuccess is true only when the parsed code is 0, and the default of 1
 * counts as failure.
 */
package com.melvenia.loginsdk.bean;

import org.codehaus.jackson.annotate.JsonProperty;

public class BaseBean {

	@JsonProperty("code")
	public int resCode = 1;

	@JsonProperty("msg")
	public String resMsg = "";

	public boolean isSuccess() {
		return resCode == 0;
	}

}
