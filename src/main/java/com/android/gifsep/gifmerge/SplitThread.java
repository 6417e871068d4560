/*
 * Background step between splitting and encoding. It reads the frame delays and frame paths from
 * merger.decoder and watermarks each frame into newFramePaths with merger.scaledBitmap at
 * merger.scaleX and scaleY. It deletes each original frame after it is watermarked, then posts 8
 * so MergeHandler starts EncodeThread.
 */
package com.android.gifsep.gifmerge;

import com.android.gifsep.gifmerge.watermark.ImageWatermarker;
import com.android.gifsep.util.AppLog;

import java.io.File;

final class SplitThread extends Thread
{
	final GifMerger merger;

	SplitThread(GifMerger gifMerger)
	{
		this.merger = gifMerger;
	}

	@Override
	public final void run()
	{
		long t0 = System.currentTimeMillis();
		this.merger.delays = this.merger.decoder.getDelays();
		this.merger.oldFramePaths = this.merger.decoder.getFramePaths();
		this.merger.newFramePaths = new String[this.merger.oldFramePaths.size()];

		for (int j = 0; j < this.merger.oldFramePaths.size(); ++j)
		{

			AppLog.debug("System.out", "旧图片："+j+" "+this.merger.oldFramePaths.get(j));
			
			// Index j here matches delays[j], which EncodeThread pairs with each frame.
			this.merger.newFramePaths[j] = ImageWatermarker.addWatermark(this.merger.oldFramePaths.get(j),
					merger.scaledBitmap,this.merger.scaleX,this.merger.scaleY);
			String oldPath = this.merger.oldFramePaths.get(j);

			if (oldPath != null)
			{
				File file = new File(oldPath);
				if (file.exists())
				{
					file.delete();
				}
			}
		}
		long t1 = System.currentTimeMillis();

		AppLog.debug("System.out", "绘制分解后的图片时间： " + (t1 - t0) + "ms");
		this.merger.handler.sendEmptyMessage(8);
	}
}
