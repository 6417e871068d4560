/*
 * Dialog button listener for MoreActivity whose click body is empty, so pressing the button runs
 * no code of its own.
 */
package com.nordalix.mybus;

import android.content.DialogInterface;

final class MoreDialogCancelListener implements DialogInterface.OnClickListener {
    final MoreActivity activity;
    
    MoreDialogCancelListener(MoreActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
