/*
 * Dialog button listener for MoreActivity with an empty click body, so pressing the button runs
 * none of its own code.
 */
package com.nordalix.mybus;

import android.content.DialogInterface;

final class MoreDialogNeutralListener implements DialogInterface.OnClickListener {
    final MoreActivity activity;
    
    MoreDialogNeutralListener(MoreActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int id) {
    }
}
