package com.brinevik.framwork.encrypt;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The cipher of the user token (user_time, "time##userId##extra") and of the order parameters:
 * AES with a fixed key, in Base64.
 */
public class QD {

	private static final byte[] KEY = { 'm', 'y', 'b', 'u', 's', '-', 'q', 'd', '-', 't', 'o', 'k', 'e', 'n', '-', '1' };
	private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

	/**
	 * Base64 text of the encrypted UTF-8 bytes.
	 */
	public String encrypt(String text) throws UnsupportedEncodingException {
		return Base64.encode(run(Cipher.ENCRYPT_MODE, text.getBytes("UTF-8")));
	}

	/**
	 * The text of what encrypt made; "" for anything else.
	 */
	public String decrypt(String text) throws UnsupportedEncodingException {
		byte[] plain;
		try {
			plain = run(Cipher.DECRYPT_MODE, Base64.decode(text));
		} catch (IllegalArgumentException e) {
			return "";
		} catch (IllegalStateException e) {
			return "";
		}
		return new String(plain, "UTF-8");
	}

	private static byte[] run(int mode, byte[] input) {
		try {
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(mode, new SecretKeySpec(KEY, "AES"));
			return cipher.doFinal(input);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}
}
