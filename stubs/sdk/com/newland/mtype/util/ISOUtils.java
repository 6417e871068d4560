/*
 * Stand-in for the Newland ME card-reader SDK's ISOUtils (com.newland.mtype.util), which no
 * registry serves: hex, padding and byte helpers.
 */
package com.newland.mtype.util;

import com.newland.mtype.tlv.TLVPackage;

public class ISOUtils {

	private static final char[] HEX = "0123456789ABCDEF".toCharArray();

	public static TLVPackage newTlvPackage() {
		return new TLVPackage();
	}

	/** The bytes as upper-case hex, two digits each. */
	public static String hexString(byte[] b) {
		StringBuilder sb = new StringBuilder(b.length * 2);
		for (byte x : b) {
			sb.append(HEX[(x >> 4) & 0x0F]).append(HEX[x & 0x0F]);
		}
		return sb.toString();
	}

	/** The bytes of hex text; an odd count of digits is read with a leading 0. */
	public static byte[] hex2byte(String s) {
		if (s.length() % 2 != 0) {
			s = "0" + s;
		}
		byte[] out = new byte[s.length() / 2];
		for (int i = 0; i < out.length; i++) {
			out[i] = (byte) Integer.parseInt(s.substring(i * 2, i * 2 + 2), 16);
		}
		return out;
	}

	/**
	 * The value as big-endian bytes: four of them, or, with trim, without the leading zero bytes
	 * (at least one byte), as a tag or a small number is sent.
	 */
	public static byte[] intToBytes(int value, boolean trim) {
		byte[] all = { (byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value };
		if (!trim) {
			return all;
		}
		int start = 0;
		while (start < 3 && all[start] == 0) {
			start++;
		}
		byte[] out = new byte[4 - start];
		System.arraycopy(all, start, out, 0, out.length);
		return out;
	}

	/** The text without its leading zeros; all zeros give "0". */
	public static String zeroUnPad(String s) {
		int i = 0;
		while (i < s.length() && s.charAt(i) == '0') {
			i++;
		}
		if (s.length() == 0) {
			return s;
		}
		return i < s.length() ? s.substring(i) : "0";
	}

	/** The text padded on the left with c to len characters; longer text is kept as it is. */
	public static String padleft(String s, int len, char c) {
		StringBuilder sb = new StringBuilder();
		for (int i = s.length(); i < len; i++) {
			sb.append(c);
		}
		return sb.append(s).toString();
	}
}
