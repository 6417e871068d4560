/*
 * Animates the slide menu by repeatedly moving both layouts by a fixed step. The background method
 * only counts steps and publishes them; onProgressUpdate applies each one on the UI thread,
 * clamping the margins.
 */
package com.nordalix.mybus;

import android.os.AsyncTask;
import android.widget.RelativeLayout;

final class SlideAnimTask extends AsyncTask {
    final MainTabHostActivity activity;

    SlideAnimTask(final MainTabHostActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(final Object... params) {
        final Integer[] indexes = (Integer[]) params;
        // The step count is the ceiling of maxSlideOffset over the step size, e.g. 250 with step
        // 30 gives 8 remainder 10, so 9 steps; a step of 0 throws ArithmeticException.
        int bound = activity.maxSlideOffset / Math.abs(indexes[0]);
        if (activity.maxSlideOffset % Math.abs(indexes[0]) != 0) {
            bound = activity.maxSlideOffset / Math.abs(indexes[0]) + 1;
        }
        for (int i = 0; i < bound; ++i) {
            final Integer[] delta = { indexes[0] };
            this.publishProgress(delta);
        }
        return null;
    }

    @Override
    protected final void onProgressUpdate(final Object... progress) {
        final Integer[] space = (Integer[]) progress;
        final RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) activity.mainContentLayout.getLayoutParams();
        final RelativeLayout.LayoutParams sl = (RelativeLayout.LayoutParams) activity.sideMenuLayout.getLayoutParams();
        // Positive steps stop with main at 0 and menu at menuWidth; negative steps stop at
        // -maxSlideOffset and menuWidth - maxSlideOffset, so the rounded-up extra step cannot
        // overshoot.
        if (space[0] > 0) {
            lp.leftMargin = Math.min(lp.leftMargin + space[0], 0);
            sl.leftMargin = Math.min(sl.leftMargin + space[0], activity.menuWidth);
        }
        else {
            lp.leftMargin = Math.max(lp.leftMargin + space[0], -activity.maxSlideOffset);
            sl.leftMargin = Math.max(sl.leftMargin + space[0], activity.menuWidth - activity.maxSlideOffset);
        }
        activity.sideMenuLayout.setLayoutParams(sl);
        activity.mainContentLayout.setLayoutParams(lp);
    }
}
