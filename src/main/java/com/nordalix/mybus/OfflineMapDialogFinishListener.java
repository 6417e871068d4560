/*
 * Dialog button handler that finishes the offline map activity, whichever button index it
 * receives.
 */
package com.nordalix.mybus;

import android.content.DialogInterface;

final class OfflineMapDialogFinishListener implements DialogInterface.OnClickListener {
    final OfflineMapActivity activity;

    OfflineMapDialogFinishListener(OfflineMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }
}
