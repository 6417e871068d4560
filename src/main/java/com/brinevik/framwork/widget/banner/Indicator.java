/*
 * Receives scroll progress, selected position and item count from BannerLayout.
 */
package com.brinevik.framwork.widget.banner;

public interface Indicator {
    void onScrollChanged(float scrollProgress);

    void onPageChanged(int position);

    void setTotalItems(int totalItems);
}
