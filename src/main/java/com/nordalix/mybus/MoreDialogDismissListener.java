/*
 * Dialog button listener for MoreActivity with an empty click body, so the button runs none of its
 * own code.
 */
package com.nordalix.mybus;

import android.content.DialogInterface;

final class MoreDialogDismissListener implements DialogInterface.OnClickListener {
    final MoreActivity activity;
    
    MoreDialogDismissListener(MoreActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
