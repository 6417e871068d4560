/*
 * Stand-in for the libwebp Java binding (com.google.webp.libwebp), which no registry serves and
 * whose native library the app lacks: decodes through Android's BitmapFactory, which reads WebP.
 */
package com.google.webp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class libwebp {

	/**
	 * Decodes data[0..size) into 4 bytes a pixel (A, R, G, B), row by row, and puts the size into
	 * width[0] and height[0]. Returns null if the data is no image.
	 */
	public static byte[] WebPDecodeARGB(byte[] data, long size, int[] width, int[] height) {
		Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, (int) size);
		if (bitmap == null) {
			return null;
		}
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int[] pixels = new int[w * h];
		bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		byte[] argb = new byte[pixels.length * 4];
		for (int i = 0; i < pixels.length; i++) {
			int p = pixels[i];
			argb[i * 4] = (byte) (p >>> 24);
			argb[i * 4 + 1] = (byte) (p >>> 16);
			argb[i * 4 + 2] = (byte) (p >>> 8);
			argb[i * 4 + 3] = (byte) p;
		}
		width[0] = w;
		height[0] = h;
		return argb;
	}
}
