/*
 * On each page change, slides the tab cursor from the old tab to the new one, recolours the tabs
 * and refreshes the manage page when it is shown. Scroll callbacks do nothing.
 */
package com.nordalix.mybus;

import android.support.v4.view.ViewPager;
import android.view.animation.TranslateAnimation;

final class OfflineMapPageChangeListener implements ViewPager.OnPageChangeListener {
    final OfflineMapActivity activity;

    OfflineMapPageChangeListener(OfflineMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        // The start uses the old currentIndex, which is overwritten only afterwards; with
        // itemWidth 200, going from page 0 to 1 slides the cursor from x 0 to 200.
        this.activity.animation = new TranslateAnimation((float) (this.activity.currentIndex * this.activity.itemWidth), (float) (this.activity.itemWidth * position), 0.0F, 0.0F);
        this.activity.currentIndex = position;
        this.activity.animation.setDuration(100L);
        // fillAfter keeps the cursor at its end position once the 100 ms animation finishes.
        this.activity.animation.setFillAfter(true);
        this.activity.cursorImage.startAnimation(this.activity.animation);
        this.activity.updateTabColors();
        if (this.activity.currentIndex == 0) {
            this.activity.getCurrentActivity();
            OfflineMapCitysActivity.noOp();
        } else if (this.activity.currentIndex == 1) {
            ((OfflineMapManageActivity) this.activity.getCurrentActivity()).refreshFromCities();
        }
    }
}
