/*
 * Runs merge's list-based job on a worker thread. For each index it scales the picture at
 * imagePaths[j] to a size derived from the width and height lists and uses it to watermark
 * sourcePaths[j]. It then re-encodes each result as JPEG until it fits a per-frame byte budget,
 * composes all frames into a GIF with a fixed 1000 ms delay, and deletes the intermediate files.
 * The lists are read in parallel by index, so each needs at least sourcePaths.size() entries, and
 * scaleXs and scaleYs are modified in place. onFinish arrives on this worker thread for both
 * outcomes.
 */
package com.android.gifsep.gifmerge;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.gifsep.gifmerge.codec.gif.encoder.GifComposer;
import com.android.gifsep.gifmerge.watermark.ImageWatermarker;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

final class MergeTask implements Runnable
{
	final GifMerger merger;
	
	private final int frameDelay;
	private final List sourcePaths;
	private final List imagePaths;
	private final List scaleXs;
	private final List scaleYs;
	private final List widths;
	private final List heights;
	private final List baseWidths;
	private final List baseHeights;
	private final String outputPath;
	private final MergeCallback callback;
	
	MergeTask(GifMerger gifMerger,List srcData,List newData,List scaleX,List scaleY,List widths,List heights,List bWidths,List bHeights,String outputPath,MergeCallback callback)
	{
		this.merger = gifMerger;
		sourcePaths = srcData;
		imagePaths = newData;
		scaleXs = scaleX;
		scaleYs = scaleY;
		this.widths = widths;
		this.heights = heights;
		baseWidths = bWidths;
		baseHeights = bHeights;
		this.outputPath = outputPath;
		frameDelay = 1000;
		this.callback = callback;
	}
	
	@Override
	public final void run()
	{
		String[] sourceFilePaths = new String[sourcePaths.size()];// 源文件路径
		try
		{
			//首先进行源文件的添加水印
			//添加过程中需要处理路径不存在的情况。
			for (int j = 0; j < sourcePaths.size(); ++j)
			{
				// When the picture file is missing, the source frame is used as is, without a
				// watermark.
				File file = new File((String) imagePaths.get(j));
				if (file.exists())
				{
					Bitmap bitmap = BitmapFactory.decodeFile((String) imagePaths.get(j));
					
					// A non-positive scale is written back as 1 into the caller's list.
					if ((Float)scaleXs.get(j) <= 0){
						scaleXs.set(j,(float)1);
					}
					
					if ((Float)scaleYs.get(j) <= 0){
						scaleYs.set(j,(float)1);
					}

					float width = 225;// width是图片缩放的基准宽
					float height = 282;// height是图片缩放的基准高
					
					// Width is 225*widths[j]/baseWidths[j], e.g. 300 over 150 gives 450; height is
					// 282*heights[j]/baseHeights[j], e.g. 100 over 200 gives 141.
					Bitmap srcScaleBitmap = merger.scaleBitmap(bitmap ,width * (Float)widths.get(j) / (Float)baseWidths.get(j) ,height * (Float)heights.get(j) / (Float)baseHeights.get(j));
					if(bitmap!=null)
					{
						// The decoded original is recycled as soon as the scaled copy exists, to
						// free its pixel memory before the next frame.
						bitmap.recycle();
						bitmap = null;
					}
					sourceFilePaths[j] = ImageWatermarker.addWatermark((String) sourcePaths.get(j), srcScaleBitmap,(Float)scaleXs.get(j),(Float)scaleYs.get(j));
					if(srcScaleBitmap!=null)
					{
						srcScaleBitmap.recycle();
						srcScaleBitmap = null;
					}
				}
				else
				{
					sourceFilePaths[j] = (String) sourcePaths.get(j);
				}
			}
			//循环加完水印，进行图片合成
			
		    //第二步：对上一步生成的带有水印的小图进行压缩
			int imageSize = 200 * 1024 / sourceFilePaths.length;//合成后图的大小为200K
			if(imageSize > 20 * 1024){
				imageSize = 20 * 1024;
			}
			for(int j=0;j<sourceFilePaths.length;j++){
				Bitmap image = BitmapFactory.decodeFile(sourceFilePaths[j]);// 读取源Bitmap图片
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
				// Quality starts at 100 and drops by 2 per pass until the data fits or quality
				// reaches 2, so there are at most 49 re-compressions.
				int options = 100;
				//循环判断如果压缩后图片是否大于imageSize,大于继续压缩   
				while (baos.toByteArray().length > imageSize) {  
					baos.reset(); //重置baos即清空baos  
					options -= 2;//每次都减少2  
					image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中  
					if(options <= 2){
						break;
					}
				}
				
				// Only a re-compressed frame is written out, beside the source with ".png"
				// replaced by "zoom.png" (e.g. "f.png" becomes "fzoom.png"); its path replaces the
				// entry, so composition reads the smaller file.
				if(options != 100){//发生过压缩现象，生成图片
					String inputPath = sourceFilePaths[j].replace(".png","zoom.png");
					File file = new File(inputPath);
					FileOutputStream fos = new FileOutputStream(file);   
					fos.write(baos.toByteArray()); 
					fos.flush(); 
					fos.close();
					sourceFilePaths[j] = inputPath;
				}
				
				if(image != null){
					image.recycle();
		        }
			}

			File outputFile = new File(outputPath);
			// Any existing output is removed before composing.
			outputFile.delete();
			
			GifComposer.compose(sourceFilePaths, outputPath, frameDelay);
			//解决原始图片和带有水印的空间占用问题。
			//原始图片
			for (int j = 0; j < sourcePaths.size(); ++j)
			{
				// Removes the file named like each source with ".png" replaced by "_new.png", e.g.
				// "a.png" gives "a_new.png".
				String cachePath = ((String) sourcePaths.get(j)).replace(".png","_new.png");
				File f2 = new File(cachePath);
				f2.delete();
			}
			//带有水印的图片
			for(int j=0;j<sourceFilePaths.length;j++){
				File source = new File(sourceFilePaths[j]);
				source.delete();
			}
			callback.onFinish(true, outputPath);
		}
		
		catch (Exception e)
		{
			// Cleans up the same files as the success path; null entries are skipped because the
			// failure may come before every entry is filled.
			for (int j = 0; j < sourcePaths.size(); ++j)
			{
				String cachePath = ((String) sourcePaths.get(j)).replace(".png","_new.png");
				File f2 = new File(cachePath);
				f2.delete();
			}
			//带有水印的图片
			for(int j=0;j<sourceFilePaths.length;j++){
				if (sourceFilePaths[j] != null) {
					File source = new File(sourceFilePaths[j]);
					source.delete();
				}
			}
			callback.onFinish(false, outputPath);
			e.printStackTrace();
		}
	}
}
