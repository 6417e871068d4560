/*
 * Dialog button listener that finishes the ZuoCheZhanPaiActivity it was built with once the button
 * is pressed.
 */
package com.nordalix.mybus.zuoche;

import android.content.DialogInterface;

final class ZuoCheZhanPaiFinishListener implements
        DialogInterface.OnClickListener {
    final ZuoCheZhanPaiActivity activity;
    
    ZuoCheZhanPaiFinishListener(ZuoCheZhanPaiActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
