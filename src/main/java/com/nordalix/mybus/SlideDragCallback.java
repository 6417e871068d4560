/*
 * Connects drag gestures to the slide menu: each scroll passes the target margin to slideMenu, and
 * release animates the layouts left or right.
 */
package com.nordalix.mybus;

import android.widget.RelativeLayout;

import com.nordalix.mybus.defines.ScrollCallback;

final class SlideDragCallback implements ScrollCallback {
    final MainTabHostActivity activity;

    SlideDragCallback(final MainTabHostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrolled(final float targetMargin) {
        activity.slideMenu(targetMargin);
    }

    @Override
    public final void onTouchReleased() {
        final RelativeLayout.LayoutParams mainLayoutParams = (RelativeLayout.LayoutParams) activity.mainContentLayout.getLayoutParams();
        int currentLeft = mainLayoutParams.leftMargin;
        // Past half the screen width the layouts animate further left in steps of 30, otherwise
        // back right; with menuWidth 720 the cut-off is a margin of -360.
        if (currentLeft < -activity.menuWidth / 2) {
            new SlideAnimTask(activity).execute(new Integer[]{-30});
            return;
        }
        new SlideAnimTask(activity).execute(new Integer[]{30});
    }
}
