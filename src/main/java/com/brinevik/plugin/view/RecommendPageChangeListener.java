/*
 * Invalidates both the pager's surrounding layout and the pager itself on every scroll callback.
 * Page selection and scroll-state changes are ignored.
 */
package com.brinevik.plugin.view;

import android.support.v4.view.ViewPager;

/**
 * Redraws the recommend pager while it scrolls.
 * 
 */
final class RecommendPageChangeListener implements ViewPager.OnPageChangeListener {
	final PluginConfirmToExitDialog dialog;

	RecommendPageChangeListener(PluginConfirmToExitDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public final void onPageSelected(int arg0) {
	
	}
	@Override
	public final void onPageScrolled(int arg0, float arg1, int arg2) {
		  //强制重新绘制
		dialog.mViewPagerLayout.invalidate();
		dialog.mRecommendViewPager.invalidate();
	}
	@Override
	public final void onPageScrollStateChanged(int arg0) {
	
	}
}
