/*
 * Builds AES-encrypted hex tokens from a password-derived key and random digit padding, through
 * one shared instance. Each public encrypt method takes the first 16 characters of an MD5 string
 * as the AES key. It assembles a plaintext and returns the hex ciphertext, or "" on failure. Two
 * of them also store that plaintext in tid, so getTid returns whatever the most recent such call
 * built. md5 gives a standalone uppercase hex digest.
 */
package com.brinevik.framwork.encrypt;

import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class AuthUtils {
	private static final String tag = "Authentication";
	private static final String HEX = "0123456789ABCDEF";
	private static final AuthUtils authUtils = new AuthUtils();
	
	private Random random;
	private String tid;
	/**
	 * Seven days in milliseconds, 604,800,000, which still fits in an int before widening.
	 */
	private final static long expireTime = 7 * 24 * 60 * 60 * 1000;

	private AuthUtils() {
		tid = "";
		random = new Random();
	}

	public static final AuthUtils getInstance() {
		return authUtils;
	}

	/**
	 * info only influences the key. The encrypted text is passwd_key, the current millis and 10
	 * random digits, and passwd_key is then appended in plain after the hex.
	 */
	public String doEncryptProcess(String info, String passwd_key) {
		String result = "";
		if (info != null) {
			String startTime = String.valueOf(System.currentTimeMillis());
			String xxxnumber = randXXXnumber(10);
			String md5src = passwd_key + info;
			String key = MD5.getInstance().getMD516(md5src);
			key = key.substring(0, 16);
			tid = passwd_key + startTime + xxxnumber;
			try {
				result = encrypt(key, tid);
				result += passwd_key;
			} catch (Exception e) {
				result = "";
				e.printStackTrace();
			}
		}

		return result;
	}

	/**
	 * This variant encrypts info itself, leaves tid unchanged and swallows failures without
	 * printing.
	 */
	public String doEncryptProcesss(String info, String passwd_key) {
		String result = "";
		if (info != null) {
			String key = MD5.getInstance().getMD516(passwd_key);
			key = key.substring(0, 16);
			result = "";
			try {
				result = encrypt(key, info);
			} catch (Exception e) {
				result = "";
			}
		}
		return result;
	}
	
	/**
	 * For info "abc", this pads with 17 random digits and appends "03", giving a 22-character
	 * block. Info of 20 or more characters gets no padding, and info of 100 or more gets a
	 * three-digit length.
	 */
	public String doEncryptProcess(String info, long startTime,
			String passwd_key, String msisdn) {

		String result = "";
		if (info != null) {
			int length = info.length();
			String llength = length < 10 ? "0" + length : String.valueOf(length);
			// random digits pad the info to 20 characters, followed by its two-digit length
			String xxxnumber = randXXXnumber(20 - length);
			
			info = xxxnumber + info + llength;
			String key = MD5.getInstance().getMD516(passwd_key);
			key = key.substring(0, 16);
			
			// tid takes the form startTime, then the padded info, then "@", then msisdn.
			tid  = String.valueOf(startTime) + info;
			tid +=  "@" + msisdn;
			
			try {
				result = encrypt(key, tid);
			} catch (Exception e) {
				result = "";
				e.printStackTrace();
			}
		}

		return result;
	}

	private String encrypt(String key, String start) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		byte[] res = encrypt(key.getBytes(), start.getBytes());
		return toHex(res);
	}

	@SuppressWarnings("unused")
	private String decrypt(String key, String data) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		byte res[] = decrypt(key.getBytes(), toByte(data));
		return new String(res);
	}

	private byte[] encrypt(byte[] raw, byte[] clear) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
		// Plain "AES" uses the provider's default mode and padding, so decrypt must request the
		// same transformation.
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
		byte[] encrypted = cipher.doFinal(clear);
		return encrypted;
	}

	private static byte[] decrypt(byte[] raw, byte[] encrypted) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.DECRYPT_MODE, skeySpec);
		byte[] decrypted = cipher.doFinal(encrypted);
		return decrypted;
	}

	private String randXXXnumber(int xxx) {
		StringBuffer v = new StringBuffer();
		if (xxx > 0) {
			for (int i = 0; i < xxx; i++) {
				v.append((char) rand(0x30, 0x39));
			}
		}
		return v.toString();
	}

	private int rand() {
		return random.nextInt();
	}

	private int rand(int i, int j) {
		// The remainder lies in -(n-1)..n-1, and abs maps it to 0..n-1. For 0x30..0x39 this yields
		// the characters '0' to '9'.
		return Math.abs(rand() % (j - i + 1)) + i;
	}

	private void swap(int i, int j) {
	}
	
	/**
	 * Encodes info with the platform charset and returns 32 uppercase hex characters. If MD5 is
	 * unavailable it returns "".
	 */
	public String md5(String info) {

		String result = "";
		try {
			MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
			digest.update(info.getBytes());
			result = toHex(digest.digest());
		} catch (NoSuchAlgorithmException e) {
			result = "";
			e.printStackTrace();
		}

		return result;
	}
	
	private byte[] toByte(String hexString){
		int len = hexString.length() / 2;
		byte[] result = new byte[len];
		for (int i = 0; i < len; i++){
			result[i] = Integer.valueOf(hexString.substring(2 * i, 2 * i + 2), 16).byteValue();
		}
		return result;
	}
	
	private String toHex(String txt) {
		return toHex(txt.getBytes());
	}
	
	private String toHex(byte[] buf){
		if (buf != null){
			StringBuffer result = new StringBuffer(2 * buf.length);
			for (int i = 0; i < buf.length; i++) {
				appendHex(result, buf[i]);
			}
			return result.toString();
		} else {
			return "";
		}
	}
	
	private void appendHex(StringBuffer sb, byte b) {
		sb.append(HEX.charAt((b >> 4) & 0x0f)).append(HEX.charAt(b & 0x0f));
	}

	public String getTid() {
		return tid;
	}
	
	public long getExpireTime() {
		return expireTime;
	}

}
