package com.android.gifsep.gifmerge.codec.gif.encoder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;

/**
 * 把几张图片按顺序合成一个 gif，每帧显示 delay 毫秒。
 */
public final class GifComposer
{
	public static void compose(String[] paths, String outputPath, int delay) throws IOException
	{
		GifEncoder encoder = new GifEncoder();
		encoder.init();
		if (!encoder.start(outputPath))
			throw new IOException("cannot write " + outputPath);
		encoder.setDelay(delay);
		for (String path : paths)
		{
			Bitmap bitmap = BitmapFactory.decodeFile(path);
			if (!encoder.addFrame(bitmap))
			{
				encoder.finish();
				throw new IOException("cannot add frame " + path);
			}
			bitmap.recycle();
		}
		encoder.finish();
	}
}
