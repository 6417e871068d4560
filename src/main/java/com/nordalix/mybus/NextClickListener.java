/*
 * Detail-screen button that calls requestDiscard with choice 1 when hasChanges is true, and
 * otherwise goes straight to the delete dialog.
 */
package com.nordalix.mybus;

import android.view.View;

final class NextClickListener implements View.OnClickListener {
    private NextClickListener(AppointmentDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * The byte argument is ignored and only picks this constructor over the private one.
     */
    NextClickListener(AppointmentDetailActivity activity,byte unused) {
        this(activity);
    }

    public final void onClick(View v) {
        if (activity.hasChanges()) {
            AppointmentDetailActivity.requestDiscard(activity,1);
        } else {
        	AppointmentDetailActivity.showDeleteDialog(activity);
        }
    }

    final AppointmentDetailActivity activity;
}
