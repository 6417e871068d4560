/*
 * Loads image files from the download directory whose bytes are stored XOR-masked with one key
 * byte, unmasks them chunk by chunk into memory and decodes the result into a Bitmap. The decode
 * can be subsampled by four. A static idle flag is cleared for the whole read, and a call that
 * finds it cleared returns null without touching the file. createPlaceholder draws a page number
 * and a loading or failure message onto a new bitmap, reusing one static Paint across calls.
 */
package com.android.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.android.reader.config.AppStorage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

public final class BitmapLoader {
	/**
	 * Reset in the finally block of loadBitmap, so a failed read does not block later loads.
	 */
	private static boolean idle = true;// 空闲

	/**
	 * 读取本地加密的图片文件
	 * 
	 * @param fileName
	 *            图片名
	 * @return 图片bitmap
	 */
	public static Bitmap loadBitmap(String fileName, boolean small) {
		Bitmap bitmap = null;
		String bitmapPath = AppStorage.downloadDir + fileName;
		File file = new File(bitmapPath);
		if (file.exists() && idle) {
			idle = false;
			LoaderUtil.logInfo("生成bitmap TOOL ==" + fileName);
			// 24 KB read buffer; each chunk is unmasked in place and only its first len bytes are
			// copied out.
			byte[] data = new byte[1024 * 24];
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 1;//数值越大图片越小
			// A sample size of 4 decodes at a quarter of each side, so an 800x1200 image gives
			// 200x300.
			if(small)options.inSampleSize = 4;//数值越大图片越小
			FileInputStream ins = null;
			ByteArrayOutputStream outs = null;
			try {
				ins = new FileInputStream(file);
				outs = new ByteArrayOutputStream();
				int length = -1;
				while ((length = ins.read(data)) != -1) {
					final int len = length;
					// XOR is its own inverse, so applying the key again restores the stored bytes.
					// Bytes past len are flipped as well but never written.
					data = xorBytes(data);
					outs.write(data, 0, len);

				}
				bitmap = BitmapFactory.decodeByteArray(outs.toByteArray(), 0, outs.toByteArray().length, options);
				LoaderUtil.logInfo("图片数据对象" + bitmap);
			} catch (Exception e) {
				e.printStackTrace();
			} catch (OutOfMemoryError e) {
				// An out-of-memory error leaves bitmap null, which is what the caller gets back.
				System.gc();
				e.printStackTrace();
			} finally {
				if (ins != null) {
					try {
						ins.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (outs != null) {
					try {
						outs.flush();
						outs.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				idle = true;
			}
		}
		return bitmap;

	}

	private static ArrayList<Canvas> canvases = new ArrayList<Canvas>();
	private static Paint paint;

	public static Bitmap createPlaceholder(RectF rectf, Rect wh, int cacheKey, boolean load) {
		Bitmap newbitmap = null;
		if (rectf != null) {
			// rectf, when given, replaces wh, with its coordinates truncated to ints.
			wh = new Rect((int) rectf.left, (int) rectf.top, (int) rectf.right, (int) rectf.bottom);
		}
		try {

			newbitmap = Bitmap.createBitmap(wh.width(), wh.height(), Bitmap.Config.RGB_565);
			LoaderUtil.logInfo("newbitmap的宽高=" + newbitmap.getWidth() + "*" + newbitmap.getHeight());
			Canvas canvas = new Canvas(newbitmap);
			canvas.drawColor(0xfff5f5f5);
			if (paint == null) {
				paint = new Paint();
			}
			paint.setColor(0xff626262);
			paint.setAntiAlias(true);
			float size;
			// Number size is 42% of the width when taller than wide, 38% otherwise; a 600x900 page
			// gives 252.
			if (wh.width() < wh.height())
				size = wh.width() * 0.42f;
			else
				size = wh.width() * 0.38f;
			paint.setTextSize(size);
			// The shown number is one-based, so cacheKey 0 draws "1".
			String number = new StringBuilder("" + (cacheKey + 1)).toString();
			// Centered by half its measured width; the baseline sits half the text size below
			// center, raised by 10% of the height.
			canvas.drawText(number, wh.width() / 2 - paint.measureText(number) / 2, wh.height() / 2 + size / 2
					- wh.height() * 0.1f, paint);

			float text_size = wh.width() * 0.06f;
			paint.setTextSize(text_size);
			String mess = "正在努力加载中，请稍候...";
			if (!load)
				mess = "加载失败，点击屏幕重新加载";
			// The message is drawn at 6% of the width, with its baseline half the number size
			// below center.
			canvas.drawText(mess, wh.width() / 2 - paint.measureText(mess) / 2, size / 2 + wh.height() / 2, paint);
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError memory) {
			memory.printStackTrace();
		}

		return newbitmap;
	}

	/**
	 * 进行异或运算
	 */
	private static byte[] xorBytes(byte[] data) {
		byte password = 0x0f;// 密钥
		for (int i = 0; i < data.length; i++) {
			data[i] ^= password;
		}
		return data;
	}

}
