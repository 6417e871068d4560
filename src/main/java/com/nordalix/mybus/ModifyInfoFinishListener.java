/*
 * Positive-button listener for the account info dialog that ModifyInfoResultHandler builds.
 * Clicking it finishes that handler's activity, closing the profile screen.
 */
package com.nordalix.mybus;

import android.content.DialogInterface;

final class ModifyInfoFinishListener implements DialogInterface.OnClickListener {
    final ModifyInfoResultHandler handler;
    
    ModifyInfoFinishListener(ModifyInfoResultHandler handler) {
        this.handler = handler;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.handler.activity.finish();
    }
}
