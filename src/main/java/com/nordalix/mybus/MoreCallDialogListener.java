/*
 * Dialog button listener that opens registration through AppUtil2.openRegister, whichever button
 * it is attached to, ignoring the dialog and button arguments.
 */
package com.nordalix.mybus;

import android.content.DialogInterface;

import com.nordalix.mybus.defines.AppUtil2;

final class MoreCallDialogListener implements DialogInterface.OnClickListener {
    final MoreActivity activity;
    
    MoreCallDialogListener(MoreActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AppUtil2.openRegister(this.activity);
    }
}
