/*
 * Gives the gallery one full-size ImageView per item. The bitmaps are taken from each BusItem
 * once, when the adapter is built, so later changes to an item's bitmap are not seen. getItem and
 * getItemId simply return the position.
 */
package com.nordalix.mybus.defines;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.nordalix.mybus.R;

import java.util.Vector;

public final class GalleryAdapter extends BaseAdapter {
	private Context context;

	private Vector<BusItem> items;

	private Bitmap[] bmps;
	int backgroundResId;

	public GalleryAdapter(Context context, Vector<BusItem> items) {
		this.context = context;
		this.items = items;
		this.bmps = new Bitmap[items.size()];
		for (int i = 0; i < items.size(); i++) {
			BusItem item = items.elementAt(i);
			this.bmps[i] = item.getBitmap();
		}
		TypedArray typedArray = context.obtainStyledAttributes(R.styleable.Gallery1);
		// Every image view gets this transparent background.
		this.backgroundResId = android.R.color.transparent;
		typedArray.recycle();
	}

	@Override
	public final int getCount() {
		// The count comes from the bitmap array sized at construction, not from the live items
		// Vector.
		return this.bmps.length;
	}

	@Override
	public final Object getItem(final int position) {
		return position;
	}

	@Override
	public final long getItemId(final int position) {
		return position;
	}

	/**
	 * 每个图层仅仅是一个图标
	 */
	@Override
	public final View getView(int position, final View convertView, final ViewGroup parent) {
		// A new view is built for every position and convertView is not reused; any exception
		// while setting it up is ignored and the partly set view is still returned.
		ImageView imageView = new ImageView(this.context);
		try {
			imageView.setImageBitmap(this.bmps[position]);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			// Fills the gallery cell, and FIT_XY above stretches the bitmap to that size without
			// keeping its aspect ratio.
			imageView.setLayoutParams(new Gallery.LayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.FILL_PARENT, Gallery.LayoutParams.FILL_PARENT)));
			imageView.setBackgroundResource(backgroundResId);
		} catch (Exception e) {
		}
		return imageView;
	}
}
