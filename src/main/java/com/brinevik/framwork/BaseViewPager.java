package com.brinevik.framwork;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of the SDK's layouts. Pages may be views written inside it in the layout: an adapter
 * hands them out by position (FragmentAndActivityPagerAdapter type 2).
 */
public class BaseViewPager extends ViewPager {

	public BaseViewPager(Context context) {
		super(context);
	}

	public BaseViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
