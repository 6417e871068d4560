/*
 * Holds the shared state of one split, watermark and encode run, plus the separate list-based
 * merge. splitGif checks the source, derives the output path, scales the watermark bitmap and
 * posts 6 to MergeHandler, which drives GifSplitter, SplitThread and EncodeThread in turn. Those
 * steps pass data through the package-private fields here, and message 11 clears them. merge
 * instead hands its lists to a MergeTask on a new thread.
 */
package com.android.gifsep.gifmerge;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Environment;
import android.os.Handler;

import com.android.gifsep.gifmerge.split.decoder.GifSplitter;
import com.android.gifsep.util.AppLog;

import java.io.File;
import java.util.List;

public final class GifMerger
{
	int[] delays;// 延迟
	String[] newFramePaths;// 新文件路径地址
	List<String> oldFramePaths;// 旧文件路径地址
	GifSplitter decoder;
	Context context;
	String sourcePath;
	/**
	 * Computed once at class load from the external storage root; splitGif creates the directory
	 * if it is absent.
	 */
	static final String outputDir = Environment.getExternalStorageDirectory()+"/caiman/hecheng/";
	String outputPath;
	CharSequence title;
	Boolean showProgress = false;
	
	
	float scaleX;//缩放倍数
	float scaleY;
	
	public GifMerger(Context context)
	{
		this.context = context;
	}

	ProgressDialog progressDialog;
	long startTime;
	long endTime;

	MergeCallback callback;
	
	public final void setCallback(MergeCallback callback)
	{
		this.callback = callback;
	}

	static Bitmap[] cachedBitmaps = null;

	/**
	 * Handler's no-argument constructor binds to the constructing thread's Looper, so GifMerger
	 * must be created on a thread that has one, such as the main thread.
	 */
	Handler handler = new MergeHandler(this);

	public final void splitGif(String srcPath,Bitmap bitmap ,float mScaleX,float mScaleY,Boolean show,
			float virSelWidth,float virSelHeight,float currSelWidth,float currSelHeight){
		startTime = System.currentTimeMillis();
		
		Boolean isNeedSplit = false;
		
		AppLog.debug("System.out", "需要生成的文件路径为：" + srcPath);
		if ((srcPath != null) && (srcPath.length() > 0))
		{
			File f = new File(srcPath);
			if (f.exists())
			{
				isNeedSplit = true;
			} else
			{
				isNeedSplit = false;
			}
			
			// Takes the text from the last dot, e.g. "/sd/a.gif" gives ".gif", so outputPath
			// becomes "/sd/a_new.gif"; replace swaps every occurrence of that text, not only the
			// last.
			String nameFormate = srcPath.substring(srcPath.lastIndexOf("."));
			// 设置图片的输出路径
			outputPath = srcPath.replace(nameFormate, "_new"+".gif");
			

			File file = new File(outputPath);
			if (file.exists())
			{
				if (file.delete())
				{
					AppLog.debug("System.out", "删除已生成的gif成功！");
				} else
				{
					AppLog.debug("System.out", "删除已生成的gif失败！");
				}
			} else
			{
				AppLog.debug("System.out", "不存在已经生成的gif文件！");
			}
			

			File outDir = new File(outputDir);

			if (!outDir.exists())
			{
				outDir.mkdirs();
			}
			
		}

		if (isNeedSplit)
		{
			// Non-positive scale factors fall back to 1, so the watermark is drawn unscaled.
			if(mScaleX <= 0){
				scaleX = 1;
			}else{
				scaleX = mScaleX;
			}
			
			if(mScaleY <= 0){
				scaleY = 1;
			}else{
				scaleY = mScaleY;
			}
			
			sourcePath = srcPath;
			
			//需要把bitmap进行缩放处理
			scaledBitmap = scaleBitmap(bitmap,300*currSelHeight/virSelHeight,376*currSelWidth/virSelWidth);
			
			showProgress = show;
			// 开始分解
			handler.sendEmptyMessage(6);
		} else
		{
			// 结束处理
			handler.sendEmptyMessage(10);
		}
	}

	
	Bitmap scaledBitmap;
	
	/**
	 * Resizes to about x by y pixels by scaling the matrix with target over source size, e.g. a
	 * 100x200 bitmap to 150x188 uses factors 1.5 and 0.94, with filtering on.
	 */
	static Bitmap scaleBitmap(Bitmap bitmap,float x,float y){
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		
		Matrix matrix = new Matrix();
		matrix.postScale(x / width, y / height);
		
		return Bitmap.createBitmap(bitmap,0,0,width,height,matrix,true);
		
	}
	
	/**
	 * 为每帧图片添加水印后合成gif
	 * @param srcData   路径
	 * @param signFile  水印签名文件
	 * @param callback  合成回调
	 */
	public final void merge(List<String> srcData,List<String> signFile,List<Float> mMaxscaleX,List<Float> mMaxscaleY,
			List<Float> GifPicWidth,List<Float> GifPicHeight,List<Float> MarginLeft,List<Float> MarginTop,
			String outputPath, MergeCallback callback)
	{
		// onStart runs on the caller's thread before the task starts; this outputPath goes only to
		// the task and is not stored in the field.
		callback.onStart();
		new Thread(new MergeTask(this, srcData, signFile,mMaxscaleX,mMaxscaleY,GifPicWidth,GifPicHeight,MarginLeft,MarginTop,outputPath,callback)).start();
	}
}
