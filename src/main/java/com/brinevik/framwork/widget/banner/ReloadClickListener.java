/*
 * Handles a tap on the retry view: shows the loading view, hides the retry view and the pager,
 * then forwards the tap to the listener set through setReloadListener, if there is one.
 */
package com.brinevik.framwork.widget.banner;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener {

    ReloadClickListener(BannerContainer container) {
        bannerContainer = container;
    }

    @Override
    public final void onClick(View view) {
        bannerContainer.mLoadingView.setVisibility(View.VISIBLE);
        bannerContainer.mReloadView.setVisibility(View.GONE);
        bannerContainer.mGallery.setVisibility(View.GONE);
        if(bannerContainer.mReloadListener != null){
            bannerContainer.mReloadListener.onClick(view);
        }
    }

    private final BannerContainer bannerContainer;
}
