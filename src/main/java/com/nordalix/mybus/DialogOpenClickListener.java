/*
 * Click handler that starts an update check by replacing the host's updateChecker with a new
 * UpdateChecker bound to statusRunnable and three true flags.
 */
package com.nordalix.mybus;

import android.view.View;

import com.nordalix.mybus.utils.UpdateChecker;

final class DialogOpenClickListener implements View.OnClickListener {
    final MainTabHostActivity activity;

    DialogOpenClickListener(final MainTabHostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        activity.updateChecker = new UpdateChecker(activity, activity.statusRunnable, true, true, true);
    }
}
