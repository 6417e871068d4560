/*
 * Dialog button handler that dismisses the host's dataflowDialog; it throws NullPointerException
 * if that field has not been assigned yet.
 */
package com.nordalix.mybus;

import android.content.DialogInterface;

final class DialogConfirmClickListener implements DialogInterface.OnClickListener {
    final MainTabHostActivity activity;

    DialogConfirmClickListener(final MainTabHostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        activity.dataflowDialog.dismiss();
    }
}
