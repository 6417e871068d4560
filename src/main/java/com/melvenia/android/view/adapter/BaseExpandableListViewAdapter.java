/*
 * Base for expandable list adapters that keeps the context, the item sizes given to setItemSize
 * and a placeholder drawable loaded from HdmManager resources. Images load through
 * ImageFetcher.displayImage with no display options. setImgBackgroundDrawable forwards to
 * setImageByURL, so overriding setImageByURL changes both.
 */
package com.melvenia.android.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.BaseExpandableListAdapter;

import com.melvenia.android.view.CustomerImageView;
import com.brinevik.android.R;
import com.brinevik.android.sdk.HdmManager;
import com.brinevik.framwork.image.ImageFetcher;

public abstract class BaseExpandableListViewAdapter extends
		BaseExpandableListAdapter {
	protected Context mContext;
	protected int mItemWidth;
	protected int mItemHeight;
	protected int mContentHeight;
	protected Drawable defaultImageDrawable = null;
	protected Object object = new Object();

	public BaseExpandableListViewAdapter(Context context) {
		super();
		this.mContext = context;
		defaultImageDrawable = HdmManager.getInstance().getResources()
				.getDrawable(R.drawable.favorite_simple);
	}


	/**
	 * Only stores the three values; nothing in this class reads them.
	 */
	public void setItemSize(int itemWidth, int itemHeight, int contentHeight) {
		this.mItemWidth = itemWidth;
		this.mItemHeight = itemHeight;
		this.mContentHeight = contentHeight;
	}

	/**
	 * Replaces the placeholder loaded in the constructor; resid must be a drawable resource id.
	 */
	public void setDefaultImageDrawable(int resid) {
		defaultImageDrawable = HdmManager.getInstance().getResources().getDrawable(resid);
	}

	public void setImageByIndex(int index, int position) {
		
	}

	public void setImageByURL(CustomerImageView img, String imageURL,
			int position) {
		ImageFetcher.displayImage(imageURL, img);
	}

	protected void setImgBackgroundDrawable(CustomerImageView img,
			String imageURL, int position) {
		setImageByURL(img, imageURL, position);
	}
}
