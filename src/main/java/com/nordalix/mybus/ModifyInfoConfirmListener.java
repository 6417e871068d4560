package com.nordalix.mybus;

import android.content.DialogInterface;

/**
 * Confirm button that forwards to the activity's static accessor and ignores which button was
 * pressed.
 */
final class ModifyInfoConfirmListener implements DialogInterface.OnClickListener {
    final ModifyPersonalInfoActivity activity;
    
    ModifyInfoConfirmListener(ModifyPersonalInfoActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(DialogInterface diaInterface, int index) {
        ModifyPersonalInfoActivity.access$1700();
    }
}
