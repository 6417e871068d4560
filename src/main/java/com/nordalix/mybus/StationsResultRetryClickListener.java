/*
 * Sets the static skipRefresh flag, which the load task checks before setting up the real-time
 * query, then posts refreshRunnable on the activity's handler.
 */
package com.nordalix.mybus;

import android.view.View;

final class StationsResultRetryClickListener implements View.OnClickListener {
    final StationsResultActivity activity;

    StationsResultRetryClickListener(StationsResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        StationsResultActivity.skipRefresh = true;
        this.activity.handler.post(this.activity.refreshRunnable);
    }
}
