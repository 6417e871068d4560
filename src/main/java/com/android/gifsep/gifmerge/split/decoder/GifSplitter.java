package com.android.gifsep.gifmerge.split.decoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import com.android.gifsep.util.AppLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 把 gif 分解成一帧一张的 png，放在输出目录下；结束时向 handler 发 1（成功），或 0（打不开）、2（格式错误）。
 */
public final class GifSplitter
{
	private final File gifFile;
	private final String outputDir;
	private Handler handler;
	private int[] delays;
	private final List<String> framePaths = new ArrayList<String>();

	/**
	 * context and showProgress are not used here: GifMerger shows its own progress dialog.
	 */
	public GifSplitter(File gifFile, String outputDir, Context context, Boolean showProgress)
	{
		this.gifFile = gifFile;
		this.outputDir = outputDir;
	}

	public final void setHandler(Handler handler)
	{
		this.handler = handler;
	}

	public final void split()
	{
		int result;
		GifDecoder decoder = new GifDecoder();
		try
		{
			result = decoder.read(new FileInputStream(gifFile));
		} catch (IOException e)
		{
			result = GifDecoder.STATUS_OPEN_ERROR;
		}
		if (result == GifDecoder.STATUS_OK)
		{
			String name = gifFile.getName();
			if (name.lastIndexOf('.') > 0)
				name = name.substring(0, name.lastIndexOf('.'));
			int count = decoder.getFrameCount();
			delays = new int[count];
			framePaths.clear();
			try
			{
				for (int i = 0; i < count; i++)
				{
					String path = new File(outputDir, name + "_" + i + ".png").getPath();
					FileOutputStream out = new FileOutputStream(path);
					decoder.getFrame(i).compress(Bitmap.CompressFormat.PNG, 100, out);
					out.close();
					decoder.getFrame(i).recycle();
					delays[i] = decoder.getDelay(i);
					framePaths.add(path);
				}
			} catch (IOException e)
			{
				AppLog.error("GifSplitter", "写帧图片失败：" + e.getMessage());
				result = GifDecoder.STATUS_OPEN_ERROR;
			}
		}
		if (handler != null)
			handler.sendEmptyMessage(result == GifDecoder.STATUS_OK ? 1 : result == GifDecoder.STATUS_OPEN_ERROR ? 0 : 2);
	}

	/** 每帧的延迟，毫秒 */
	public final int[] getDelays()
	{
		return delays;
	}

	public final List<String> getFramePaths()
	{
		return framePaths;
	}
}
