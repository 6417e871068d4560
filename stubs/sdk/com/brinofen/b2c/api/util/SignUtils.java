/*
 * Stand-in for the IPOS payment plug-in's SignUtils (com.brinofen.b2c.api.util), which no registry
 * serves: signs order data with the merchant's key.
 */
package com.brinofen.b2c.api.util;

import com.brinevik.framwork.encrypt.MD5;

public class SignUtils {

	/** MD5 of the data followed by the key, as 32 lower-case hex digits. */
	public static String MD5SignData(String data, String key) {
		return MD5.getInstance().getMD532(data + key);
	}
}
