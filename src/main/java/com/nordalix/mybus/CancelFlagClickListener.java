/*
 * Dialog button handler that only sets the host's busyFlag; BusDataQueryThread checks that flag
 * and skips its result message when it is set.
 */
package com.nordalix.mybus;

import android.content.DialogInterface;

final class CancelFlagClickListener implements DialogInterface.OnClickListener {
    final MainTabHostActivity activity;

    CancelFlagClickListener(final MainTabHostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        activity.busyFlag = true;
    }
}
