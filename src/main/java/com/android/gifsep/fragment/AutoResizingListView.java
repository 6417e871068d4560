/*
 * ListView that sets its layout height to the summed height of all its rows, never below
 * TheHotPicImageActivity.pagerHeight. When its page index is the pager's current item, it copies
 * that height onto the attached ViewPager. setAdapter registers an observer with the adapter and
 * runs the first fit.
 */
package com.android.gifsep.fragment;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

public class AutoResizingListView extends ListView {
	private int measuredHeight;
	/**
	 * -1 never matches a pager item, so no pager resize happens until setPageIndex is called.
	 */
	private int pageIndex = -1;
	private ViewPager pager;

	public AutoResizingListView(Context context) {
		super(context);
		pageIndex = -1;
	}

	public AutoResizingListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		pageIndex = -1;
	}

	public AutoResizingListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		pageIndex = -1;
	}

	public final void setPager(ViewPager vpager) {
		pager = vpager;
	}

	public final int getTrackedHeight() {
		return measuredHeight;
	}

	public final void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		// A null adapter throws here.
		adapter.registerDataSetObserver(new AutoResizingListObserver(this));
		fitHeight();
	}

	// Sizes the list to all of its rows; the current pager page follows that height.
	final void fitHeight() {
		ListAdapter listAdapter = getAdapter();
		int measuredHeightPx = 0;
		// Each row is built fresh with no convertView and measured with unspecified specs. If
		// footers were added before setAdapter, getAdapter returns a wrapper whose count includes
		// them.
		for (int i = 0; i < listAdapter.getCount(); i++) {
			View itemView = listAdapter.getView(i, null, this);
			itemView.measure(0, 0);
			measuredHeightPx += itemView.getMeasuredHeight();
		}
		ViewGroup.LayoutParams layoutParams = getLayoutParams();
		int dividerPx = getDividerHeight()
				* (0 != listAdapter.getCount() ? listAdapter.getCount() - 1 : 0);
		// Example: three 200 px rows and a 2 px divider give 600 + 4 = 604; with pagerHeight 800
		// the list is set to 800.
		if (measuredHeightPx + dividerPx < TheHotPicImageActivity.pagerHeight)
			layoutParams.height = TheHotPicImageActivity.pagerHeight;
		else
			layoutParams.height = measuredHeightPx + dividerPx;

		measuredHeight = layoutParams.height;
		// A list with a single row leaves the pager height unchanged.
		if ((pager != null) && (pageIndex == pager.getCurrentItem())
				&& (listAdapter.getCount() > 1)) {
			LinearLayout.LayoutParams pagerParams = (LinearLayout.LayoutParams) pager
					.getLayoutParams();
			pagerParams.height = layoutParams.height;
			pager.setLayoutParams(pagerParams);
		}
		setLayoutParams(layoutParams);
	}
}
