/*
 * Dialog click handler for the manage screen whose onClick body is empty; pressing the button runs
 * no code of its own here.
 */
package com.nordalix.mybus;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
    DismissDialogListener(AppointmentManageActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {

    }

    final AppointmentManageActivity activity;
}
