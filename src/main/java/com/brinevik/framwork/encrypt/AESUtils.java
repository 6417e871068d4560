/*
 * Provides AES encryption helpers and hex conversion for strings. cipher and decipher derive an
 * AES key from a password with PBKDF2 and move ciphertext as uppercase hex. encrypt and decrypt
 * wrap them and turn any failure into null. cipherSSO uses the raw key bytes directly in CBC mode.
 * toHex, fromHex and toByte convert between bytes and a two-characters-per-byte hex form, and the
 * crypto methods depend on them for their input and output.
 */
package com.brinevik.framwork.encrypt;

import com.brinevik.framwork.encrypt.pbe.PBKDF2WithHmacSHA1Provider;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class AESUtils {

	public static final String bm = "GBK";
	private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";
	private static final String ALGORITHM = "PBKDF2WithHmacSHA1";

	private static final String HEX = "0123456789ABCDEF";
	public static final String VIPARA = "0102030405060708";

	/**
	 * AES加密
	 * @param pkey 密钥
	 * @param src 参数
	 * @throws InvalidAlgorithmParameterException
	 * @throws InvalidKeyException
	 * @throws NoSuchAlgorithmException
	 * @throws BadPaddingException
	 * @throws IllegalBlockSizeException
	 * @throws NoSuchPaddingException
	 */
	public static String cipherSSO(String pkey,String src) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
	{
		// The same pkey bytes serve as both key and IV, so pkey must encode to exactly 16 bytes;
		// an AES key of 24 or 32 bytes would fail as an IV.
		IvParameterSpec zeroIv = new IvParameterSpec(pkey.getBytes());
		SecretKeySpec key = new SecretKeySpec(pkey.getBytes(),"AES");
		String TRANSFORMATION = "AES/CBC/PKCS5Padding";
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.ENCRYPT_MODE, key, zeroIv);
		byte los[] = cipher.doFinal(src.getBytes());
		return toHex(los);
	}


	public static String decipher2(String pkey, String src) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		byte[] raw = Base64.decode(src);
		IvParameterSpec zeroIv = new IvParameterSpec(pkey.getBytes());
		SecretKeySpec key = new SecretKeySpec(pkey.getBytes(),"AES");
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, key,zeroIv);
		byte[] s = cipher.doFinal(raw);
		return new String(s);
	}

	/**
	 * Key derivation runs before the null check, so a null password throws even when src is null.
	 */
	public static String cipher(String password, String src) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		// The password supplies both the PBKDF2 characters and the salt bytes, with 128 iterations
		// and a 128-bit output. The same password therefore always yields the same key, which lets
		// decipher reproduce it.
		SecretKey keyFactory = SecretKeyFactory.getInstance(ALGORITHM, new PBKDF2WithHmacSHA1Provider()).generateSecret(new PBEKeySpec(password.toCharArray(), password.getBytes(), 128, 128));
		SecretKeySpec key = new SecretKeySpec(keyFactory.getEncoded(), "AES");

		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.ENCRYPT_MODE, key);
		// A null src skips encryption and returns null rather than throwing.
		byte[] bytes = src != null ? cipher.doFinal(src.getBytes()) : null;
		
		return src != null ? toHex(bytes) : null;
	}

	public static String decipher(String password, String src) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		SecretKey keyFactory = SecretKeyFactory.getInstance(ALGORITHM, new PBKDF2WithHmacSHA1Provider()).generateSecret(new PBEKeySpec(password.toCharArray(), password.getBytes(), 128, 128));
		SecretKeySpec key = new SecretKeySpec(keyFactory.getEncoded(), "AES");
		
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.DECRYPT_MODE, key);
		// src must be the hex produced by cipher. A null src, or characters that are not hex,
		// throw here.
		return new String(cipher.doFinal(toByte(src)));
	}

	/**
	 * Any checked or runtime failure, including a wrong password surfacing as BadPaddingException,
	 * is printed and becomes null.
	 */
	public static String encrypt(String pwd, String str) {
		try {
			return cipher(pwd, str);
		}
		catch (Exception localException) {
			localException.printStackTrace();
		}
		return null;
	}

	public static String decrypt(String pwd, String str) {
		try {
			return decipher(pwd, str);
		}
		catch (Exception localException) {
			localException.printStackTrace();
		}
		return null;
	}

	public static String toHex(String txt) {
		return toHex(txt.getBytes());
	}
	

	public static String fromHex(String hex) {
		return new String(toByte(hex));
	}

	/**
	 * Reads two characters per byte and ignores a trailing odd character, so "0A1" gives {0x0A}.
	 * "FF" parses to 255, and byteValue turns it into -1.
	 */
	public static byte[] toByte(String hexString) {
		int len = hexString.length() / 2;
		byte[] result = new byte[len];
		for (int i = 0; i < len; ++i) {
			result[i] = Integer.valueOf(hexString.substring(i * 2, i * 2 + 2), 16).byteValue();
		}
		return result;
	}

	public static String toHex(byte[] buf) {
		if (buf != null) {
			StringBuffer result = new StringBuffer(2 * buf.length);
			for (int i = 0; i < buf.length; ++i) {
				appendHex(result, buf[i]);
			}
			return result.toString();
		}

		// A null array yields an empty string, not null.
		return "";
	}

	private static void appendHex(StringBuffer sb, byte b) {
		// Masking after the shift strips sign extension, so byte -1 (0xFF) becomes "FF" and 0x3C
		// becomes "3C".
		sb.append("0123456789ABCDEF".charAt(b >> 4 & 0xF)).append("0123456789ABCDEF".charAt(b & 0xF));
	}

}
