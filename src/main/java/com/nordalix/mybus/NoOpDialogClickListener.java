package com.nordalix.mybus;

import android.content.DialogInterface;

/**
 * Dialog button handler for the detail screen with an empty body; the activity it holds is not
 * read.
 */
final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    NoOpDialogClickListener(AppointmentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
    }

    final AppointmentDetailActivity activity;
}
