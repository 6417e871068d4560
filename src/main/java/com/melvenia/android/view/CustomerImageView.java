/*
 * Image view that draws like ImageView except when its drawable is a BitmapDrawable whose bitmap
 * has been recycled. In that case it draws nothing, because drawing a recycled bitmap makes the
 * canvas throw.
 */
package com.melvenia.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 自定义imageview
 * 
 */
public class CustomerImageView extends ImageView {

	public CustomerImageView(Context context) {
		super(context);
	}

	public CustomerImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CustomerImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	
	
	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		// skip drawing when the bitmap has already been recycled
		if (drawable != null && (drawable instanceof BitmapDrawable)) {
			if (!((BitmapDrawable) drawable).getBitmap().isRecycled()) {
				super.onDraw(canvas);
			}
		} else {
			// A null drawable and any drawable that is not a BitmapDrawable are always drawn by
			// ImageView.
			super.onDraw(canvas);
		}

	}
	
}
