/*
 * Static helpers that pass a byte array to Base64Encoder or a string to Base64Decoder; null input
 * gives null output.
 */
package com.android.gifsep.base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public final class Base64Util
{

    public static String encode(byte data[])
    {
        if (data == null)
        {
            return null;
        }
        Base64Encoder encoder = new Base64Encoder();
        return encoder.encode(data);
    }

    public static byte[] decode(String s)
    {
        byte[] result;
        if (s == null)
        {
            result = null;
        } else
        {
            BaseDecoder decoder = new Base64Decoder();
            // The deprecated getBytes(int, int, byte[], int) keeps only the low eight bits of each
            // char, so the input must be single-byte text.
            byte data[] = new byte[s.length()];
            s.getBytes(0, s.length(), data, 0);
            ByteArrayInputStream input = new ByteArrayInputStream(data);
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            decoder.decodeBuffer(input, output);
            return output.toByteArray();
        }
        return result;
    }
}
