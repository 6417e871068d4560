package com.nordalix.mybus;

import android.content.DialogInterface;

/**
 * Cancel button of the progress dialog: the pending reply is dropped. Which button was pressed is
 * ignored.
 */
final class ModifyInfoConfirmListener implements DialogInterface.OnClickListener {
    final ModifyPersonalInfoActivity activity;
    
    ModifyInfoConfirmListener(ModifyPersonalInfoActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(DialogInterface diaInterface, int index) {
        ModifyPersonalInfoActivity.cancelled = true;
    }
}
