package com.brinofen.op.util;

import java.security.MessageDigest;

/**
 * Stand-in for the login server SDK's MD5 helper (no registry serves it): the 32-digit lower-case
 * hex MD5 of a string's UTF-8 bytes.
 */
public class MD5 {

	private static final MD5 instance = new MD5();

	public static MD5 getInstance() {
		return instance;
	}

	public String getMD532(String source) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(source.getBytes("UTF-8"));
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
