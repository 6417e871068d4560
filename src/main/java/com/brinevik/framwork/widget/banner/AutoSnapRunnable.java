/*
 * Advances the banner pager one page every five seconds and reposts itself on the container's
 * handler, skipping the advance while a finger is down.
 */
package com.brinevik.framwork.widget.banner;

final class AutoSnapRunnable implements Runnable {

    AutoSnapRunnable(BannerContainer container) {
        bannerContainer = container;
    }

    @Override
    public final void run() {
        if (!bannerContainer.mGallery.isInTouching())
            bannerContainer.mGallery.setCurrentItem(1 + bannerContainer.mGallery.getCurrentItem(), true);
        bannerContainer.mHandler.postDelayed(this, 5000L);
    }

    private final BannerContainer bannerContainer;

}
