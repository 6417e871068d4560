/*
 * Second tab control for the same page: it moves the pager to page 0, and the calls after it use
 * no result.
 */
package com.nordalix.mybus;

import android.view.View;

final class OfflineMapCitysTabTwoListener implements View.OnClickListener {
    final OfflineMapActivity activity;

    OfflineMapCitysTabTwoListener(OfflineMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.viewPager.setCurrentItem(0);
        this.activity.getCurrentActivity();
        OfflineMapCitysActivity.noOp();
    }
}
