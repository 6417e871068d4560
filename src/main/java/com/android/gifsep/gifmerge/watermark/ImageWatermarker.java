package com.android.gifsep.gifmerge.watermark;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 给一帧图片加上文字水印：把水印图按透明度叠到 (left, top) 处，另存为同目录下的 *_new.png。
 */
public final class ImageWatermarker
{
	/**
	 * Returns the path of the marked copy, or null when the source can't be read, there is no mark
	 * or the copy can't be written.
	 */
	public static String addWatermark(String srcPath, Bitmap mark, float left, float top)
	{
		Bitmap src = BitmapFactory.decodeFile(srcPath);
		if (src == null || mark == null)
			return null;
		int w = src.getWidth(), h = src.getHeight();
		int[] pixels = new int[w * h];
		src.getPixels(pixels, 0, w, 0, 0, w, h);
		src.recycle();
		int mw = mark.getWidth(), mh = mark.getHeight();
		int[] markPixels = new int[mw * mh];
		mark.getPixels(markPixels, 0, mw, 0, 0, mw, mh);
		int x0 = (int) left, y0 = (int) top;
		for (int y = Math.max(0, -y0); y < mh && y0 + y < h; y++)
		{
			for (int x = Math.max(0, -x0); x < mw && x0 + x < w; x++)
			{
				int m = markPixels[y * mw + x], a = m >>> 24;
				if (a == 0)
					continue;
				int i = (y0 + y) * w + x0 + x, d = pixels[i];
				int r = (((m >> 16) & 0xff) * a + ((d >> 16) & 0xff) * (255 - a)) / 255;
				int g = (((m >> 8) & 0xff) * a + ((d >> 8) & 0xff) * (255 - a)) / 255;
				int b = ((m & 0xff) * a + (d & 0xff) * (255 - a)) / 255;
				int alpha = a + (d >>> 24) * (255 - a) / 255;
				pixels[i] = (alpha << 24) | (r << 16) | (g << 8) | b;
			}
		}
		Bitmap marked = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
		int dot = srcPath.lastIndexOf('.');
		String newPath = (dot > srcPath.lastIndexOf('/') ? srcPath.substring(0, dot) : srcPath) + "_new.png";
		try
		{
			FileOutputStream out = new FileOutputStream(newPath);
			marked.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (IOException e)
		{
			return null;
		} finally
		{
			marked.recycle();
		}
		return newPath;
	}
}
