/*
 * Stand-in for the login server kit's MD5 helper (com.brinofen.op.util), which no registry serves.
 */
package com.brinofen.op.util;

import java.security.MessageDigest;

public class MD5 {

	private static final MD5 instance = new MD5();

	public static MD5 getInstance() {
		return instance;
	}

	/** MD5 of the UTF-8 bytes of the text, as 32 lower-case hex digits. */
	public String getMD532(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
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
