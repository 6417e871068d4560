/*
 * Keeps fragment.bannerIndex in step with the banner pager, so after a manual swipe the carousel's
 * next automatic step continues from the page the user chose.
 */
package com.android.gifsep.jingpin;

import android.support.v4.view.ViewPager;

final class PageChangeListener implements ViewPager.OnPageChangeListener {
    final JingpinFragment fragment;

    PageChangeListener(JingpinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public final void onPageScrollStateChanged(int state) {

    }

    @Override
    public final void onPageSelected(int index) {
        fragment.bannerIndex = index;
    }
}
