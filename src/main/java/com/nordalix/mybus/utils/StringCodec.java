package com.nordalix.mybus.utils;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 定制公交接口参数与回包的编码：UTF-8 文字经 AES（ECB，PKCS5 填充）加密后 Base64（不换行）。
 * AES 密钥取编码密钥字符串的 MD5。构造时传入的密钥供之后的 encode/decode 使用；
 * 原密钥不在源码中，DEFAULT_KEY 是本项目自己的密钥。
 */
public final class StringCodec {
	/** 本项目自己的密钥 */
	public static final String DEFAULT_KEY = "mybus-custombus-codec";

	private static String codecKey = DEFAULT_KEY;

	public StringCodec(String key) {
		if (key != null && !key.equals("")) {
			codecKey = key;
		}
	}

	public static String encode(String text) {
		try {
			byte[] data = cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes("UTF-8"));
			return Base64.encodeToString(data, Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * 解码失败时返回空串。
	 */
	public static String decode(String text) {
		try {
			byte[] data = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(text, Base64.NO_WRAP));
			return new String(data, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	private static Cipher cipher(int mode) throws Exception {
		byte[] key = MessageDigest.getInstance("MD5").digest(codecKey.getBytes("UTF-8"));
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(key, "AES"));
		return cipher;
	}
}
