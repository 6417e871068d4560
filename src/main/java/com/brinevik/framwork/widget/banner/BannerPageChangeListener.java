/*
 * Shows the selected banner's opusName in the container's title view whenever the pager settles on
 * a page.
 */
package com.brinevik.framwork.widget.banner;

import com.melvenia.android.model.bean.favorite.BannerInfo;
import com.brinevik.framwork.widget.CustomViewPager;

final class BannerPageChangeListener extends CustomViewPager.SimpleOnPageChangeListener {
    BannerPageChangeListener(BannerContainer container) {
        bannerContainer = container;
    }

    @Override
    public final void onPageSelected(int i) {
        // i is the looping pager position, which the adapter resolves to a BannerInfo.
        BannerInfo bannerInfo = (BannerInfo) bannerContainer.mGallery.getItemAtPosition(i);
        bannerContainer.mIndicatorName.setText(bannerInfo.opusName);
    }

    private final BannerContainer bannerContainer;
}
