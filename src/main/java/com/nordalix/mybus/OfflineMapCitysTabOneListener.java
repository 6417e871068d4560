/*
 * Tab click that moves the pager to page 0; the getCurrentActivity and noOp calls that follow use
 * no result.
 */
package com.nordalix.mybus;

import android.view.View;

final class OfflineMapCitysTabOneListener implements View.OnClickListener {
    final OfflineMapActivity activity;

    OfflineMapCitysTabOneListener(OfflineMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.viewPager.setCurrentItem(0);
        this.activity.getCurrentActivity();
        OfflineMapCitysActivity.noOp();
    }
}
