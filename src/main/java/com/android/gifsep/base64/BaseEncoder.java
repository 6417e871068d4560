/*
 * Template for encoders. encode wraps the byte array in in-memory streams, and encodeStream cuts
 * the input into 57-byte chunks and hands each three-byte group to the subclass's encodeLine. The
 * output is read back as ISO-8859-1 text. The out field is replaced on each call and only prints
 * the break between chunks.
 */
package com.android.gifsep.base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;

public abstract class BaseEncoder
{

    protected PrintStream out;

    public BaseEncoder()
    {
    }

    protected abstract void encodeLine(OutputStream output, byte data[], int offset, int length)
        throws IOException;

    // Fills the buffer from the stream and returns how many bytes were read.
    private static int readInto(InputStream input, byte buffer[])
        throws IOException
    {
        // Returns fewer than buffer.length only when the stream ends first; 0 means nothing was
        // left.
        int count;
        for (count = 0; count < buffer.length; count++)
        {
            int value = input.read();
            if (value == -1)
            {
                return count;
            }
            buffer[count] = (byte)value;
        }

        return count;
    }

    private void encodeStream(InputStream input, OutputStream output)
        throws IOException
    {
        byte buffer[] = new byte[57];
        this.out = new PrintStream(output);
        do
        {
            int length = readInto(input, buffer);
            if (length == 0)
            {
                return;
            }
            // 57 is a multiple of three, so only the last chunk of the input can end in a group of
            // one or two bytes: 59 bytes give one full chunk, then a group of 2.
            for (int offset = 0; offset < length; offset += 3)
            {
                if (offset + 3 <= length)
                {
                    encodeLine(output, buffer, offset, 3);
                } else
                {
                    encodeLine(output, buffer, offset, length - offset);
                }
            }

            // A short chunk ends the input. Exactly 114 bytes instead prints a break after the
            // second chunk, then stops when the next read returns 0.
            if (length < 57)
            {
                return;
            }
            this.out.println();
        } while (true);
    }

    public final String encode(byte data[])
    {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        ByteArrayInputStream input = new ByteArrayInputStream(data);
        String s;
        try
        {
            encodeStream(input, output);
            s = output.toString("8859_1");
        }
        catch (Exception e)
        {
            // Any failure, including an unsupported charset, becomes an Error rather than a
            // checked exception.
            throw new Error("CharacterEncoder.encode internal error");
        }
        return s;
    }
}
