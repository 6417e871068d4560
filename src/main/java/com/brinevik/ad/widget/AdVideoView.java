/*
 * Video view that measures itself to exactly the size its parent offers, ignoring the video's own
 * dimensions and aspect ratio.
 */
package com.brinevik.ad.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * 总是按父布局给出的尺寸测量的VideoView
 * VideoView that always takes the size given by its parent
 */
public class AdVideoView extends VideoView {

	public AdVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public AdVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AdVideoView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Keeps only the size part of each spec and drops its mode, so an AT_MOST limit is filled
		// just like an EXACTLY size.
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
	}
}
