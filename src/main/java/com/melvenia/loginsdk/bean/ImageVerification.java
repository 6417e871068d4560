/*
 * Image captcha reply: vcode holds the expected answer and vimg holds the image.
 */
package com.melvenia.loginsdk.bean;

import android.text.TextUtils;

import org.codehaus.jackson.annotate.JsonProperty;

public class ImageVerification extends BaseBean {

	@JsonProperty("vcode")
	public String val;

	@JsonProperty("vimg")
	public String img;

	public boolean isAvailable() {
		return !TextUtils.isEmpty(val) && !TextUtils.isEmpty(img);
	}

	/**
	 * Compares case-insensitively; empty input returns false, and val must be non-null, which
	 * isAvailable confirms.
	 */
	public boolean verify(String userinput) {
		return !TextUtils.isEmpty(userinput) && val.toLowerCase().equals(userinput.toLowerCase());
	}
}
