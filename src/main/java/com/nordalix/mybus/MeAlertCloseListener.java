/*
 * Dialog button listener for MeActivity whose click body is empty, so pressing the button runs no
 * code of its own.
 */
package com.nordalix.mybus;

import android.content.DialogInterface;

final class MeAlertCloseListener implements DialogInterface.OnClickListener {
    final MeActivity activity;
    
    MeAlertCloseListener(MeActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
