package com.nordalix.mybus.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 编码城市服务器请求头 attachs 的附加数据：AES（ECB，PKCS5 填充）加密后 Base64（不换行）。
 * 城市服务器用同一密钥 KEY 解码。
 */
public final class PayloadEncoder {
	/** AES 密钥（16 字节） */
	public static final String KEY = "mybus-attachs-16";

	/**
	 * 编码 data 的前 length 个字节；失败时返回空串。
	 */
	public static String encode(byte[] data, int length) {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes("UTF-8"), "AES"));
			return Base64.encodeToString(cipher.doFinal(data, 0, length), Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
