/*
 * Ignores every dialog button click, so a button with this handler has no action of its own beyond
 * what the dialog itself does.
 */
package com.nordalix.mybus;

import android.content.DialogInterface;

final class ZhanZhanParamNoopDialogListener implements DialogInterface.OnClickListener {
    final ZhanZhanParamActivity activity;

    ZhanZhanParamNoopDialogListener(ZhanZhanParamActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
