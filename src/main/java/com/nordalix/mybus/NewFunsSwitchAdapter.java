/*
 * Gallery adapter whose images come from the owning NewFunsSwitchActivity's imageIds array, so
 * both the count and each view follow that array. Items and ids are their positions. Every getView
 * builds a new wrap-content ImageView for that position's resource.
 */
package com.nordalix.mybus;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

public final class NewFunsSwitchAdapter extends BaseAdapter
{

	private Context context;
	final NewFunsSwitchActivity activity;
	
	public NewFunsSwitchAdapter (NewFunsSwitchActivity activity, Context context)
	{
		this.activity = activity;
		this.context = context;
	}	
		
	@Override
	public int getCount()
	{
		return activity.imageIds.length;
	}

	@Override
	public Object getItem (int position)
	{
		return position;
	}

	@Override
	public long getItemId (int position)
	{
		return position;
	}

	// 创建视图（必须实现）
	@Override
	public View getView (int position, View convertView, ViewGroup parent)
	{
		ImageView imageView = new ImageView (context);
		imageView.setImageResource (activity.imageIds[position]);
		// The view bounds are adjusted to keep the drawable's aspect ratio within the wrap-content
		// layout.
		imageView.setAdjustViewBounds (true);
		imageView.setLayoutParams (new Gallery.LayoutParams (android.widget.Gallery.LayoutParams.WRAP_CONTENT
				, android.widget.Gallery.LayoutParams.WRAP_CONTENT));
		return imageView;
	}

}
