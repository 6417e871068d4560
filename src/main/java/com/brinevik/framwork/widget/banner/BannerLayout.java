/*
 * Extends the custom pager with an optional Indicator that it keeps in sync: adapter changes push
 * the real item count, scrolling pushes a 0 to 1 progress across the real items, and page
 * selection forwards the raw position. It also records whether a touch is in progress, which
 * AutoSnapRunnable reads to pause auto-scroll.
 */
package com.brinevik.framwork.widget.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.brinevik.framwork.widget.CustomViewPager;

public class BannerLayout extends CustomViewPager {
	private Indicator mIndicator;

	public BannerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BannerLayout(Context context) {
		super(context);
	}

	public void setIndicator(Indicator indicator) {
		mIndicator = indicator;
		if (getAdapter() != null && mIndicator != null) {
			mIndicator.setTotalItems(getAdapter().getRealCount());
		}

	}

	public void setAdapter(BannerAdapter<?> adapter) {
		super.setAdapter(adapter);
		if (mIndicator != null) {

			mIndicator.setTotalItems(getAdapter().getRealCount());
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public BannerAdapter<?> getAdapter() {
		return (BannerAdapter<?>) super.getAdapter();
	}

	public Object getItemAtPosition(int position) {
		BannerAdapter<?> adapter = getAdapter();
		Object item;
		// Null when no adapter is set.
		if (adapter == null)
			item = null;
		else
			item = adapter.getItem(position);
		return item;
	}

	@Override
	protected void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		super.onPageScrolled(position, positionOffset, positionOffsetPixels);
		if (mIndicator != null && getAdapter() != null) {
			int count = getAdapter().getRealCount();
			// Zero items would divide by zero below.
			if(count== 0){
				return;
			}
			// Maps the looping position to progress over the real items, e.g. 3 items, position 5
			// and offset 0.5 give 0.5/3 + 2/3, about 0.83.
			positionOffset = positionOffset / count + (float) (position % count)/count;

			mIndicator.onScrollChanged(positionOffset);
		}
	}

	@Override
	protected void onPageSelected(int position) {
		super.onPageSelected(position);
		if (mIndicator != null) {
			mIndicator.onPageChanged(position);
		}
	}

	private boolean mIsTouching;

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// DOWN sets the flag and UP, CANCEL or OUTSIDE clear it; move events leave it
			// unchanged.
			mIsTouching = true;
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_OUTSIDE:
		case MotionEvent.ACTION_UP:
			mIsTouching = false;

			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	public boolean isInTouching() {
		return mIsTouching;
	}

}
