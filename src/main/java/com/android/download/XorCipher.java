/*
 * Byte helpers: a little-endian integer reader, and XOR transforms that change the given array in
 * place and return it. The key index cycles 0 to 127. decode applies tableKey, while encode
 * applies altKey or primaryKey.
 */
package com.android.download;

import com.android.bitmap.LoaderUtil;
import com.android.bitmap.PageEngineConstants;
import com.android.reader.config.ReaderConfig;

import java.util.Random;

public final class XorCipher
{

    // reads a little-endian value; values of up to two bytes are read as a signed short
    public static int bytesToInt(byte bytes[], int offset, int length)
    {
        int value = 0;
        int shortValue;
        try
        {
            // A length of 0 means "from offset to the end of the array".
            if(length == 0)
                length = bytes.length - offset;
            shortValue = 0;
            for(int j = 0; j < length; j++)
                if(bytes != null)
                    if(length > 2)
                    {
                        int k = bytes[offset + (length - 1) - j];
                        value |= (k & 0xff) << ((length - 1) - j) * 8;
                    } else
                    {
                        int k = bytes[offset + (length - 1) - j];
                        // Values of two bytes or fewer are built in a short, so {0x34, 0x12} gives
                        // 0x1234 = 4660, while {0xFF, 0xFF} gives -1 rather than 65535.
                        shortValue = (short)(shortValue | (k & 0xff) << ((length - 1) - j) * 8);
                    }

            if(shortValue != 0)
                return shortValue;
            return value;
        }
        catch(Exception exception)
        {
            // An out-of-range offset is logged, and whatever was assembled before it is returned.
            LoaderUtil.logError(exception);
        }
        return value;
    }

    /**
     * Byte i is XORed with tableKey[i mod 128], so running decode twice restores the input. A null
     * array is caught and returns null.
     */
    public static byte[] decode(byte bytes[])
    {
        try
        {
            int j = 0;
            for(int i = 0; i < bytes.length; i++)
            {
                bytes[i] = (byte)(bytes[i] ^ PageEngineConstants.tableKey[j]);
                j++;
                if(j > 127)
                    j = 0;
            }

            return bytes;
        }
        catch(Exception exception)
        {
            bytes = null;
            exception.printStackTrace();
        }
        return bytes;
    }

    public static byte[] encode(byte bytes[])
    {
        return xorPrimary(bytes);
    }

    private static byte[] xorPrimary(byte bytes[])
    {
        try
        {
            int i = 0;
            for(int j = 0; j < bytes.length; j++)
            {
                // ReaderConfig.useAltKey is read for every byte, so changing it in the middle of a
                // call switches keys partway through the array.
                if(ReaderConfig.useAltKey)
                    bytes[j] = (byte)(bytes[j] ^ PageEngineConstants.altKey[i]);
                else
                    bytes[j] = (byte)(bytes[j] ^ PageEngineConstants.primaryKey[i]);
                i++;
                if(i > 127)
                    i = 0;
            }

            return bytes;
        }
        catch(Exception exception)
        {
            bytes = null;
            exception.printStackTrace();
        }
        return bytes;
    }

    private static Random random = new Random(System.currentTimeMillis());
    static boolean enabled = true;

}
