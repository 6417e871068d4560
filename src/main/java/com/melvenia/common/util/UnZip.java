/*
 * Gzip helpers for text: unGZip inflates a byte array or a whole stream into a String, and
 * compress deflates a String into gzip bytes. Both directions use the platform default charset, so
 * a round trip restores the text only when both ends share that charset.
 */
package com.melvenia.common.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class UnZip {
    /**
     * Returns null when the bytes are not valid gzip or reading fails; the error is printed, not
     * thrown.
     */
    public static String unGZip(byte[] compDta)

    {
        ByteArrayInputStream bInStr = new ByteArrayInputStream(compDta);
        ByteArrayOutputStream bOutStr = new ByteArrayOutputStream();
        GZIPInputStream zipStr = null;
        String data = null;
        try

        {
            zipStr = new GZIPInputStream(bInStr);

            byte[] tempBytes = new byte[256];
            while (true) {
                // A non-positive result ends the loop; with this 256-byte buffer, that happens
                // only at the end of the stream.
                int size = zipStr.read(tempBytes);
                if (size <= 0)
                    break;
                bOutStr.write(tempBytes, 0, size);
            }
            // Decodes with the platform default charset.
            data = new String(bOutStr.toByteArray());
        }

        catch (Exception err) {
            err.printStackTrace();
        } finally {
            try {
                if (zipStr != null)
                    zipStr.close();
                bOutStr.close();
                bInStr.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }

        return data;
    }

    /**
     * Reads the whole stream into memory first. istr is not closed here, so the caller keeps
     * ownership of it.
     */
    public static String unGZip(InputStream istr) {
        return unGZip(getBytes(istr));
    }

    private static byte[] getBytes(InputStream is) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // 64 KB chunk buffer. An IOException ends the read and keeps the bytes already collected.
        byte[] bytes = new byte[1024 * 64];
        do {
            int len = 0;
            try {
                len = is.read(bytes);
            } catch (IOException e) {
                e.printStackTrace();
                break;
            }
            if (len < 0) {
                break;
            }
            baos.write(bytes, 0, len);
        } while (true);
        try {
            return baos.toByteArray();
        } catch (Exception e) {
            return baos.toByteArray();
        }

    }

    /**
     * 对字符串信息进行 GZip压缩
     * 
     * @param s
     *            -需要压缩的字符串
     * @return GZIP压缩后的字节数组
     */
    public static byte[] compress(String s) {
        // Null or empty input gives null rather than an empty gzip stream.
        if (s == null || s.equals("")) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzout = null;
        try {
            gzout = new GZIPOutputStream(out);
            gzout.write(s.getBytes());
            // close writes the gzip trailer, so it must run before toByteArray or the output would
            // be incomplete.
            gzout.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return out.toByteArray();
    }
}
