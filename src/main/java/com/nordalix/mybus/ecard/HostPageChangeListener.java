/*
 * Moves the tab cursor image when the pager selects a new page, sliding it from the old tab's
 * offset to the new one and then recoloring the tabs.
 */
package com.nordalix.mybus.ecard;

import android.support.v4.view.ViewPager;
import android.view.animation.TranslateAnimation;

final class HostPageChangeListener implements ViewPager.OnPageChangeListener {
	final JxECardHostActivity activity;

	HostPageChangeListener(JxECardHostActivity activity) {
		this.activity = activity;
	}

	public final void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	public final void onPageSelected(int arg0) {
		// Both x positions are a tab index times cursorStep: going from page 0 to 2 with a step of
		// 120 slides the cursor from 0 to 240. currentItem must be read here before the next line
		// overwrites it.
		this.activity.slideAnimation = new TranslateAnimation(
				(float) (this.activity.currentItem * this.activity.cursorStep),
				(float) (this.activity.cursorStep * arg0), 0.0f, 0.0f);
		this.activity.currentItem = arg0;
		this.activity.slideAnimation.setDuration(100);
		// setFillAfter keeps the cursor at its new position after the 100 ms slide.
		this.activity.slideAnimation.setFillAfter(true);
		this.activity.cursorImage
				.startAnimation(this.activity.slideAnimation);
		this.activity.updateTabColors();
	}

	public final void onPageScrollStateChanged(int arg0) {
	}
}
