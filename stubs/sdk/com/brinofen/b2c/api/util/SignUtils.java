/*
 * Stand-in for the IPOS payment plug-in's SignUtils (com.brinofen.b2c.api.util), which no registry
 * serves: signs order data with the merchant's key.
 */
package com.brinofen.b2c.api.util;

import java.security.MessageDigest;

public class SignUtils {

	/** MD5 of the data followed by the key, as 32 lower-case hex digits. */
	public static String MD5SignData(String data, String key) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest((data + key).getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
