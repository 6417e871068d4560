/*
 * Dialog button listener for MeActivity with an empty click body, so the button runs none of its
 * own code.
 */
package com.nordalix.mybus;

import android.content.DialogInterface;

final class MeAlertDismissListener implements DialogInterface.OnClickListener {
    final MeActivity activity;
    
    MeAlertDismissListener(MeActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
