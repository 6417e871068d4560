package com.android.gifsep.base64;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes each group of up to 3 bytes as 4 Base64 characters, padding a short group with '='.
 */
public class Base64Encoder extends BaseEncoder
{

    static final char CHARS[] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    protected void encodeLine(OutputStream output, byte data[], int offset, int length)
        throws IOException
    {
        int bits = 0;
        for (int i = 0; i < 3; i++)
        {
            bits = (bits << 8) | (i < length ? data[offset + i] & 0xff : 0);
        }
        for (int i = 0; i < 4; i++)
        {
            output.write(i <= length ? CHARS[(bits >> (18 - 6 * i)) & 0x3f] : '=');
        }
    }
}
