/*
 * Turns a page tap into openBannerInfo, passing the tapped BannerInfo together with its index
 * among the real items.
 */
package com.brinevik.framwork.widget.banner;

import android.view.View;
import android.view.ViewGroup;

import com.melvenia.android.model.bean.favorite.BannerInfo;
import com.brinevik.framwork.widget.CustomViewPager;

final class BannerPageClickListener implements CustomViewPager.OnPageClickListener {

    BannerPageClickListener(BannerContainer container) {
        bannerContainer = container;
    }

    @Override
    public final void onPageClick(ViewGroup viewGroup, View view, int position) {
        BannerInfo bannerInfo = (BannerInfo) bannerContainer.mGallery.getItemAtPosition(position);
        // The real position, not the looping pager position, is what the click logs record as the
        // banner's position.
        bannerContainer.openBannerInfo(bannerInfo, bannerContainer.mGallery.getAdapter().getRealPosition(position));
    }

    private final BannerContainer bannerContainer;
}
