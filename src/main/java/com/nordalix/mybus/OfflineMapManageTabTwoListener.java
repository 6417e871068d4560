/*
 * Second control for the manage tab: it moves the pager to page 1 and calls refreshFromCities on
 * the current manage activity.
 */
package com.nordalix.mybus;

import android.view.View;

final class OfflineMapManageTabTwoListener implements View.OnClickListener {
    final OfflineMapActivity activity;

    OfflineMapManageTabTwoListener(OfflineMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.viewPager.setCurrentItem(1);
        ((OfflineMapManageActivity) this.activity.getCurrentActivity()).refreshFromCities();
    }
}
