/*
 * Gallery adapter for the new-features demo that decodes an image resource into a new ImageView on
 * every getView call. The image list has one drawable, so getCount returns 1, and items and ids
 * are simply their positions. The constructor reads the Gallery1 styled attributes but fixes the
 * background to transparent before recycling the array.
 */
package com.nordalix.mybus;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import java.io.InputStream;

public final class NewFunsDemoGalleryAdapter extends BaseAdapter
{
	// 图像适配器的Context实例
	private  Context context;
	final NewFunsDemoActivity activity;
	
	// 图像视图的背景资源
	int backgroundResId;
		
	/**
	 * These are the resource ids of the demo images; imageIds points at this array, and both
	 * getCount and getView read from it.
	 */
	private Integer[] defaultImages = {
				R.drawable.guide_0
				};
	private Integer[] imageIds = defaultImages;
		
	public NewFunsDemoGalleryAdapter (NewFunsDemoActivity activity, Context context)
	{
		
		this.activity = activity;
		this.context = context;
			
		// 根据布局文件中指定的参数，构建一个属性数组
		TypedArray attributeArray = activity.obtainStyledAttributes (R.styleable.Gallery1);
		// The background is set to transparent directly rather than taken from the attribute
		// array.
		backgroundResId = android.R.color.transparent;
		// Recycling returns the TypedArray to the system pool, so it must not be read after this
		// line.
		attributeArray.recycle ();
	}
		
	@Override
	public View getDropDownView (int position, View convertView, ViewGroup parent)
	{
		return super.getDropDownView (position, convertView, parent);
	}
	
	
	// 获得图像的总数
	@Override
	public int getCount()
	{
		return imageIds.length;
	}

	// 以位置本身作为条目对象
	@Override
	public Object getItem (int position)
	{
		return position;
	}

	// 获得某一图片的ID
	@Override
	public long getItemId (int position)
	{
		return position;
	}

	@Override
	public View getView (int position, View convertView, ViewGroup parent)
	{
		// convertView is never reused, so each call allocates a view and decodes the bitmap again.
		ImageView imageView = new ImageView (context);
		try
		{
			InputStream inputStream = context.getResources()
					.openRawResource (imageIds[position]);
			BitmapFactory.Options options = new BitmapFactory.Options();
			// ALPHA_8 is only a preference to the decoder. inPurgeable and inInputShareable let
			// older Android versions reclaim the pixel memory, and newer versions ignore them.
			options.inPreferredConfig = Bitmap.Config.ALPHA_8;
			options.inPurgeable = true;
			options.inInputShareable = true;
			Bitmap bmpImg = BitmapFactory.decodeStream (inputStream, null, options);
			
			imageView.setImageBitmap (bmpImg);
			// 为图像视图指定缩放类型
			imageView.setScaleType (ImageView.ScaleType.FIT_XY);
			// 为图像视图指定布局
			imageView.setLayoutParams 
			(
					new Gallery.LayoutParams (new Gallery.LayoutParams (android.widget.Gallery.LayoutParams.FILL_PARENT
							, android.widget.Gallery.LayoutParams.WRAP_CONTENT)
					)
			);
			imageView.setBackgroundResource (backgroundResId);
		}
		catch (RuntimeException ex)
		{
		}

		// If a RuntimeException occurs while opening or decoding, the ImageView is still returned,
		// possibly with no image.
		return imageView;
	}
	
}
