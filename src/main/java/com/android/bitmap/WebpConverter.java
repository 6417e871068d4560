/*
 * Turns WebP image bytes into JPEG bytes. It decodes with libwebp to per-pixel bytes, builds an
 * RGB_565 Bitmap from them and compresses it at JPEG quality 50. It returns null when decoding
 * fails or when closing the output stream throws.
 */
package com.android.bitmap;

import android.graphics.Bitmap;

import com.google.webp.libwebp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * WebP 格式转换器
 * 将 WebP 字节数组解码为 RGB_565 Bitmap 后重新编码为 JPEG
 */
public final class WebpConverter {

    /**
     * WebP byte[] -> JPEG byte[]
     *
     * @param webpData WebP 编码的字节数组
     * @return JPEG 编码的字节数组，失败时返回 null
     */
    public static byte[] convertWebpToJpeg(byte[] webpData) {
        int[] width = new int[1];
        int[] height = new int[1];
        byte[] argb = libwebp.WebPDecodeARGB(webpData, webpData.length,
                width, height);
        if (argb == null) {
            return null;
        }
        int[] pix = new int[argb.length / 4];
        // ByteBuffer reads big-endian by default, so each group of four bytes becomes one int
        // pixel with the first byte as its top byte.
        ByteBuffer.wrap(argb).asIntBuffer().get(pix);
        // RGB_565 stores no alpha, so any transparency in the WebP is dropped.
        Bitmap bmp = Bitmap.createBitmap(pix, width[0], height[0],
                Bitmap.Config.RGB_565);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        try {
            baos.flush();
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return baos.toByteArray();
    }
}
