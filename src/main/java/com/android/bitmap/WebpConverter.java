package com.android.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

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
        // Decoded through BitmapFactory, as the native libwebp decoder is not in the tree. Only
        // ChapterDownloader calls this, below API 14, which the manifest's minSdkVersion rules out.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bmp = BitmapFactory.decodeByteArray(webpData, 0, webpData.length, options);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 50 on a 0 to 100 scale.
        bmp.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        try {
            baos.flush();
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        byte[] jpeg = baos.toByteArray();
        return jpeg;
    }
}
