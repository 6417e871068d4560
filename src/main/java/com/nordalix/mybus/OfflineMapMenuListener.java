/*
 * Menu button handler that opens the options menu of the current page activity, cities or manage;
 * any other result, null included, fails both instanceof checks and is ignored.
 */
package com.nordalix.mybus;

import android.app.Activity;
import android.view.View;

final class OfflineMapMenuListener implements View.OnClickListener {
    final OfflineMapActivity activity;

    OfflineMapMenuListener(OfflineMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Activity currentActivity;
        if ((currentActivity = this.activity.getCurrentActivity()) instanceof OfflineMapCitysActivity) {
            ((OfflineMapCitysActivity) currentActivity).openOptionsMenu();
        } else if (currentActivity instanceof OfflineMapManageActivity) {
            ((OfflineMapManageActivity) currentActivity).openOptionsMenu();
        }
    }
}
