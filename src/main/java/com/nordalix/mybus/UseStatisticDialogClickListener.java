/*
 * Dialog button handler that finishes the statistics activity whichever button is pressed.
 */
package com.nordalix.mybus;

import android.content.DialogInterface;

final class UseStatisticDialogClickListener implements DialogInterface.OnClickListener {
    final UseStatisticActivity activity;

    UseStatisticDialogClickListener(UseStatisticActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }
}
