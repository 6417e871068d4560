/*
 * Moves the tab indicator of a MyAllCollectionActivity when its pager selects a page, then asks
 * the activity to refresh that page; the scroll callbacks have empty bodies.
 */
package com.nordalix.mybus.history;

import android.support.v4.view.ViewPager;
import android.view.animation.TranslateAnimation;

final class CollectionPageChangeListener implements ViewPager.OnPageChangeListener {
	final MyAllCollectionActivity activity;

	CollectionPageChangeListener(MyAllCollectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageScrollStateChanged(int paramInt) {
	}

	@Override
	public final void onPageScrolled(int paramInt1, float paramFloat, int paramInt2) {
	}

	@Override
	public final void onPageSelected(int paramInt) {
		// Slides from the old tab's x offset to the new one, so with tabWidth 120 going from page
		// 0 to 2 it animates from 0 to 240; currentIndex must be read here before the next line
		// overwrites it.
		activity.indicatorAnim = new TranslateAnimation(
				activity.currentIndex * activity.tabWidth, 
				activity.tabWidth * paramInt, 0.0F, 0.0F);
		activity.currentIndex = paramInt;
		activity.indicatorAnim.setDuration(100L);
		// Fill-after keeps the indicator drawn at its end position once the 100 ms animation ends.
		activity.indicatorAnim.setFillAfter(true);
		activity.indicatorView.startAnimation(activity.indicatorAnim);
		activity.refreshCurrentPage();
	}
}
