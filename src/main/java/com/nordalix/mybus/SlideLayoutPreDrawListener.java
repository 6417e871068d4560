/*
 * Sizes the sliding layouts before drawing, once their real widths are known.
 */
package com.nordalix.mybus;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

final class SlideLayoutPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final MainTabHostActivity activity;

    SlideLayoutPreDrawListener(final MainTabHostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onPreDraw() {
        // Runs on every pre-draw but works only while slideEnabled is false; menuWidth becomes the
        // display width and maxSlideOffset the side menu's measured width.
        if (!activity.slideEnabled) {
            activity.menuWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
            activity.maxSlideOffset = activity.sideMenuLayout.getWidth();
            final RelativeLayout.LayoutParams mainLayoutParams = (RelativeLayout.LayoutParams) activity.mainContentLayout.getLayoutParams();
            final RelativeLayout.LayoutParams sideMenuLayoutParams = (RelativeLayout.LayoutParams) activity.sideMenuLayout.getLayoutParams();
            final ViewGroup.LayoutParams slideLayoutParams = activity.mainSlideLayout.getLayoutParams();
            // Main content fills the screen width, the side menu starts just off the right edge at
            // menuWidth, the slide container takes maxSlideOffset, and enableSlide is called last.
            mainLayoutParams.width = activity.menuWidth;
            activity.mainContentLayout.setLayoutParams(mainLayoutParams);
            sideMenuLayoutParams.leftMargin = activity.menuWidth;
            activity.sideMenuLayout.setLayoutParams(sideMenuLayoutParams);
            slideLayoutParams.width = activity.maxSlideOffset;
            activity.mainSlideLayout.setLayoutParams(slideLayoutParams);
            MainTabHostActivity.enableSlide(activity);
        }
        // Returning true lets the current frame draw.
        return true;
    }
}
