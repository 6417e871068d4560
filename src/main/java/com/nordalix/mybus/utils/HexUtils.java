/*
 * Converts between hex text and bytes, and left-pads a string's bytes to a fixed length.
 */
package com.nordalix.mybus.utils;

import java.util.Arrays;

public final class HexUtils {
    public HexUtils() {
        super();
    }

    /**
     * Returns null for null or empty input. Each pair of characters gives one byte, high digit
     * first: "1a" becomes "1A", then (1 << 4) | 10 = 26. With an odd length the last character is
     * ignored. The input should hold only hex digits.
     */
    public static byte[] hexStringToBytes(String hexString) {
        byte[] result = null;
        if (hexString != null && !hexString.equals("")) {
            hexString = hexString.toUpperCase();
            int len = hexString.length() / 2;
            char[] hexChars = hexString.toCharArray();
            result = new byte[len];
            for (int i = 0; i < len; i++) {
                int offset = i * 2;
                result[i] = (byte) ("0123456789ABCDEF".indexOf(hexChars[offset]) << 4);
                result[i] |= (byte) "0123456789ABCDEF".indexOf(hexChars[offset + 1]);
            }
        }
        return result;
    }

    /**
     * Output is lower case with two digits per byte. The & 0xFF maps negative bytes to 0..255, so
     * -1 prints as "ff", and a single digit is padded, so 5 prints as "05". A null or empty array
     * gives null, not "".
     */
    public static String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder("");
        if (src != null && src.length > 0) {
            for (int i = 0; i < src.length; i++) {
                int v = src[i] & 0xFF;
                String hv = Integer.toHexString(v);
                if (hv.length() < 2) {
                    stringBuilder.append(0);
                }
                stringBuilder.append(hv);
            }
            return stringBuilder.toString();
        } else {
            return null;
        }
    }

    /**
     * The result always has desiredLength bytes. The value's bytes, in the platform default
     * charset, are copied to the end, and the positions before them stay 48. For example,
     * padLeft("7", 3) gives two bytes of 48 followed by "7". A value longer than desiredLength
     * makes the copy offset negative, and arraycopy throws.
     */
    public static String padLeft(String val, int desiredLength) {
        byte[] buffer = new byte[desiredLength];
        byte[] replace = val.getBytes();
        Arrays.fill(buffer, (byte) 48);
        System.arraycopy(replace, 0, buffer, desiredLength - replace.length, replace.length);
        return new String(buffer);
    }
}
