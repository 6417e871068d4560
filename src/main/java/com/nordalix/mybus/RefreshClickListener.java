/*
 * Bound to a detail-screen view; a click opens the delete dialog through
 * AppointmentDetailActivity.showDeleteDialog without first checking hasChanges.
 */
package com.nordalix.mybus;

import android.view.View;

/**
 * Asks to delete the appointment on click.
 */
final class RefreshClickListener implements View.OnClickListener {
    RefreshClickListener(AppointmentDetailActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        AppointmentDetailActivity.showDeleteDialog(activity);
    }

    final AppointmentDetailActivity activity;
}
