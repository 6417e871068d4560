package com.android.gifsep.base64;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reads encoded text in groups of 4 characters, skipping line breaks, blanks and padding, and hands
 * each group (or the shorter tail) to decodeAtom.
 */
public abstract class BaseDecoder
{

    protected abstract void decodeAtom(OutputStream output, int atom[], int length)
        throws IOException;

    public final void decodeBuffer(InputStream input, OutputStream output)
    {
        int atom[] = new int[4];
        int length = 0;
        try
        {
            int c;
            while ((c = input.read()) != -1)
            {
                if (c == '\r' || c == '\n' || c == ' ' || c == '=')
                {
                    continue;
                }
                atom[length++] = c;
                if (length == 4)
                {
                    decodeAtom(output, atom, 4);
                    length = 0;
                }
            }
            if (length > 1)
            {
                decodeAtom(output, atom, length);
            }
        }
        catch (IOException e)
        {
            throw new Error("CharacterDecoder.decodeBuffer internal error");
        }
    }
}
