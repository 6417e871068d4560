/*
 * Tab click that shows pager page 1 and has the manage page rebuild through refreshFromCities; the
 * cast throws if the current activity is not an OfflineMapManageActivity.
 */
package com.nordalix.mybus;

import android.view.View;

final class OfflineMapManageTabOneListener implements View.OnClickListener {
    final OfflineMapActivity activity;

    OfflineMapManageTabOneListener(OfflineMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.viewPager.setCurrentItem(1);
        ((OfflineMapManageActivity) this.activity.getCurrentActivity()).refreshFromCities();
    }
}
