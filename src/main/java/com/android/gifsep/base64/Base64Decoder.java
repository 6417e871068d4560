package com.android.gifsep.base64;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Turns 2 to 4 Base64 characters back into 1 to 3 bytes.
 */
public class Base64Decoder extends BaseDecoder
{

    private static final String CHARS = new String(Base64Encoder.CHARS);

    protected void decodeAtom(OutputStream output, int atom[], int length)
        throws IOException
    {
        int bits = 0;
        for (int i = 0; i < 4; i++)
        {
            bits = (bits << 6) | (i < length ? CHARS.indexOf(atom[i]) & 0x3f : 0);
        }
        for (int i = 0; i < length - 1; i++)
        {
            output.write((bits >> (16 - 8 * i)) & 0xff);
        }
    }
}
