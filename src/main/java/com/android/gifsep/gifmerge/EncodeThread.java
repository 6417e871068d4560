/*
 * Runs on a background thread after the watermark step. It encodes each watermarked frame in
 * merger.newFramePaths into a GIF at merger.outputPath, using the matching delay from
 * merger.delays, and then deletes those frame files. It posts 5 to the merger's handler if the
 * output file exists, or 4 if it does not. Encoding errors are only printed, so success is judged
 * solely by whether the file exists afterward.
 */
package com.android.gifsep.gifmerge;

import android.graphics.BitmapFactory;

import com.android.gifsep.gifmerge.codec.gif.encoder.GifEncoder;
import com.android.gifsep.util.AppLog;

import java.io.File;

final class EncodeThread extends Thread
{
	final GifMerger merger;

	EncodeThread(GifMerger gifMerger)
	{
		this.merger = gifMerger;
	}

	@Override
	public final void run()
	{
		long t0 = System.currentTimeMillis();
		String[] paths = this.merger.newFramePaths;

		String destPath = this.merger.outputPath;
		int[] delays = this.merger.delays;
		try
		{
			AppLog.info("jpgToGif", "is connection =" + destPath);
			GifEncoder gifEncoder = new GifEncoder();
			gifEncoder.init();
			gifEncoder.start(destPath);
			// Index j reads both arrays, so delays must have at least as many entries as paths;
			// SplitThread fills both before posting 8, which starts this thread.
			for (int j = 0; j < paths.length; ++j) {
				gifEncoder.setDelay(delays[j]);
				gifEncoder.addFrame(BitmapFactory.decodeFile(paths[j]));
			}
			gifEncoder.finish();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 删除带水印的帧图片
		if (this.merger.newFramePaths != null)
		{
			for (String framePath : this.merger.newFramePaths)
			{
				if (framePath == null)
					continue;
				File f = new File(framePath);
				if (f.exists())
				{
					f.delete();
				}
			}
		}
		File file = new File(this.merger.outputPath);
		if (file.exists())
		{
			this.merger.handler.sendEmptyMessage(5);
		} else
			this.merger.handler.sendEmptyMessage(4);
		long t1 = System.currentTimeMillis();
		AppLog.debug("System.out", "java合成图片运行时间： " + (t1 - t0) + "ms");
	}
}
