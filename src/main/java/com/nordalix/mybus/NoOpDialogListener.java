package com.nordalix.mybus;

import android.content.DialogInterface;

/**
 * Dialog button handler for the detail screen that does nothing when pressed; the stored activity
 * is unused by onClick.
 */
final class NoOpDialogListener implements DialogInterface.OnClickListener {
    NoOpDialogListener(AppointmentDetailActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog,
                              int which) {
    }

    final AppointmentDetailActivity activity;
}
