/*
 * Error path for the results screen: dismisses the activity's dialog, shows the reading_exception
 * string as a short toast, then finishes the activity.
 */
package com.nordalix.mybus;

import com.nordalix.mybus.defines.AppUtil2;

final class StationsResultErrorTask implements Runnable {
    final StationsResultActivity activity;

    StationsResultErrorTask(StationsResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.dismissDialog();
        AppUtil2.showShortToast(this.activity, this.activity.getResources().getString(R.string.reading_exception));
        this.activity.finish();
    }
}
