/*
 * Dialog button listener bound to a ZuoCheZhanPaiActivity whose click handler performs no action
 * of its own.
 */
package com.nordalix.mybus.zuoche;

import android.content.DialogInterface;

final class ZuoCheZhanPaiNoOpListener implements
        DialogInterface.OnClickListener {
    final ZuoCheZhanPaiActivity activity;
    
    ZuoCheZhanPaiNoOpListener(ZuoCheZhanPaiActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
