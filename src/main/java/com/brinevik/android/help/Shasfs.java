/*
 * Hashes a string with the MessageDigest algorithm named by encName and returns the digest as
 * lowercase hex, two characters per byte.
 */
package com.brinevik.android.help;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Shasfs {


    public static String encrypte(String strSrc, String encName) throws NoSuchAlgorithmException{
        MessageDigest md = MessageDigest.getInstance(encName);
        // getBytes() uses the platform default charset, so equal text yields equal hashes only
        // under the same charset.
        md.update(strSrc.getBytes());
        byte[] bts = md.digest();

        // 摘要转换为十六进制字符串
        StringBuilder desBuilder = new StringBuilder(32);

        for (int i = 0; i < bts.length; i++) {
            // Masking with 0xFF makes the byte unsigned; a value under 16 such as 0x0A gives "a",
            // so a leading 0 is added to make "0a".
            String tmp = (Integer.toHexString(bts[i] & 0xFF));
            if (tmp.length() < 2) {
                desBuilder.append("0");
            }
            desBuilder.append(tmp);
        }

        return desBuilder.toString();
    }

}
