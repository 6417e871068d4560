/*
 * Dialog button listener for MoreActivity whose click body is empty, so the button press runs no
 * code of its own.
 */
package com.nordalix.mybus;

import android.content.DialogInterface;

final class MoreDialogIgnoreListener implements DialogInterface.OnClickListener {
    final MoreActivity activity;
    
    MoreDialogIgnoreListener(MoreActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int id) {
    }
}
