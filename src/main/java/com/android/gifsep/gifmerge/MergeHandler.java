/*
 * Runs the split pipeline on the handler's thread as a state machine keyed by message codes. Code
 * 6 queues the dialog (9) and splits the source with GifSplitter. Code 1 moves on to 7, which
 * starts SplitThread; SplitThread posts 8, which starts EncodeThread, and EncodeThread posts 5 or
 * 4; code 3 also leads to 8. Codes 0 and 2 count as failure. Each of 0, 2, 4 and 5 queues 10 to
 * close the dialog, calls onFinish if a callback is set, and queues 11 to clear the merger's
 * state.
 */
package com.android.gifsep.gifmerge;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.android.gifsep.gifmerge.split.decoder.GifSplitter;
import com.android.gifsep.util.AppLog;

import java.io.File;

final class MergeHandler extends Handler
{
	final GifMerger merger;

	MergeHandler(GifMerger gifMerger)
	{
		super();
		this.merger = gifMerger;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			// 开始分解gif
			case 6:
			{
				if (this.merger.callback != null)
				{
					this.merger.callback.onStart();
				}

				// Message 9 is queued, not run here, so the dialog is created only after this case
				// returns.
				this.merger.handler.sendEmptyMessage(9);

				long start_split_time = System.currentTimeMillis();
				File gifFile = new File(this.merger.sourcePath);
				if (gifFile.exists())
				{
					this.merger.decoder = new GifSplitter(gifFile,GifMerger.outputDir,this.merger.context,this.merger.showProgress);
					this.merger.decoder.setHandler(this.merger.handler);
					this.merger.decoder.split();
				}
				else
				{
					// A missing source reuses the failure path of code 0.
					this.merger.handler.sendEmptyMessage(0);
				}
				long end_split_time = System.currentTimeMillis();

				AppLog.debug("System.out", "分解GIF图片共计耗时： " + (end_split_time - start_split_time) + "ms");
				break;
			}
			
			// 为分解后的每帧添加水印
			case 7:
			{
				new SplitThread(this.merger).start();
				break;
			}
			
			// 合成gif
			case 8:
			{
				new EncodeThread(this.merger).start();
				break;
			}
			
			case 1:
			{
				AppLog.debug("System.out", "图片分解成功!");
				this.merger.handler.sendEmptyMessage(7);
				break;
			}

			case 3:
			{
				AppLog.debug("System.out", "图片绘制成功!");
				this.merger.handler.sendEmptyMessage(8);
				break;
			}

			// 显示进度框
			case 9:
			{
				// A dialog is always created but shown only when showProgress is true; it needs
				// merger.context, which case 11 later sets to null.
				this.merger.progressDialog = new ProgressDialog(this.merger.context);
				this.merger.progressDialog.setMessage("图片合成中，请稍后...");
				if (this.merger.showProgress)
					this.merger.progressDialog.show();
				break;
			}
			
			// 关闭进度框
			case 10:
			{
				if (this.merger.progressDialog != null)
					this.merger.progressDialog.dismiss();
				
				this.merger.endTime = System.currentTimeMillis();
				AppLog.debug("System.out", "程序总计共计耗时： " + (this.merger.endTime - this.merger.startTime) + "ms");
				break;
			}
			
			// 分解失败
			case 0:
			case 2:
			{
				// 10 and 11 are only queued, so onFinish below still sees outputPath before case
				// 11 clears it.
				this.merger.handler.sendEmptyMessage(10);
				AppLog.debug("System.out", "处理失败，原因：分解失败!");
				if (this.merger.callback != null)
				{
					this.merger.callback.onFinish(false, this.merger.outputPath);
				}
				this.merger.handler.sendEmptyMessage(11);
				break;
			}
			
			// 合成成功
			case 5:
			{
				this.merger.handler.sendEmptyMessage(10);
				AppLog.debug("System.out", "图片合成成功!");
				
				if (this.merger.callback != null)
				{
					this.merger.callback.onFinish(true, this.merger.outputPath);
				}
				this.merger.handler.sendEmptyMessage(11);
				break;
			}
			// 合成失败
			case 4:
			{
				this.merger.handler.sendEmptyMessage(10);
				AppLog.debug("System.out", "处理失败，原因：合成失败!");
				if (this.merger.callback != null)
				{
					this.merger.callback.onFinish(false, this.merger.outputPath);
				}
				this.merger.handler.sendEmptyMessage(11);
				break;
			}
			
			// 释放资源
			case 11:
			{
				// Resets every field a run uses; cachedBitmaps is static, so this clears it for
				// all GifMerger instances.
				this.merger.context = null;
				this.merger.sourcePath = null;
				this.merger.outputPath = null;
				this.merger.scaledBitmap = null;
				this.merger.title = null;
				GifMerger.cachedBitmaps = null;
				this.merger.delays = null;
				this.merger.oldFramePaths = null;
				this.merger.newFramePaths = null;
				this.merger.decoder =null;
				this.merger.progressDialog = null;
				this.merger.scaleX = 0;
				this.merger.scaleY = 0;
				break;
			}
			
		}
	}

}
