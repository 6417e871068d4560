/*
 * App-check reply; isPass is true only when pass is 1, so the default 0 fails.
 */
package com.melvenia.loginsdk.bean;

import org.codehaus.jackson.annotate.JsonProperty;

public class CheckAppBean extends BaseBean {

	@JsonProperty("pass")
	public int pass = 0;
	
	public boolean isPass() {
		return pass == 1;
	}

}
