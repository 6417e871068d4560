/*
 * Dialog button listener bound to a ZuoCheDianZiQuanActivity; its click handler makes no change to
 * the activity or to the dialog.
 */
package com.nordalix.mybus.zuoche;

import android.content.DialogInterface;

final class ZuoCheDianZiQuanDialogListener implements
        DialogInterface.OnClickListener {
    final ZuoCheDianZiQuanActivity activity;

    ZuoCheDianZiQuanDialogListener(ZuoCheDianZiQuanActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {

    }
}
