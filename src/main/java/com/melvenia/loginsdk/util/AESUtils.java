package com.melvenia.loginsdk.util;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加解密: 密钥由口令经PBKDF2WithHmacSHA1导出(口令同作盐, 128次, 128位), AES/ECB/PKCS5Padding,
 * 密文为大写十六进制。与com.brinevik.framwork.encrypt.AESUtils的encrypt/decrypt同一算法。
 */
public class AESUtils {

	private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";
	private static final String ALGORITHM = "PBKDF2WithHmacSHA1";

	private static Cipher getCipher(String password, int mode) throws Exception {
		byte[] key = SecretKeyFactory.getInstance(ALGORITHM)
				.generateSecret(new PBEKeySpec(password.toCharArray(), password.getBytes(), 128, 128)).getEncoded();
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(mode, new SecretKeySpec(key, "AES"));
		return cipher;
	}

	public static String encrypt(String pwd, String str) {
		try {
			byte[] bytes = getCipher(pwd, Cipher.ENCRYPT_MODE).doFinal(str.getBytes());
			StringBuffer result = new StringBuffer(2 * bytes.length);
			for (byte b : bytes) {
				result.append("0123456789ABCDEF".charAt(b >> 4 & 0xF)).append("0123456789ABCDEF".charAt(b & 0xF));
			}
			return result.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String decrypt(String pwd, String str) {
		try {
			byte[] bytes = new byte[str.length() / 2];
			for (int i = 0; i < bytes.length; i++) {
				bytes[i] = (byte) Integer.parseInt(str.substring(i * 2, i * 2 + 2), 16);
			}
			return new String(getCipher(pwd, Cipher.DECRYPT_MODE).doFinal(bytes));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
