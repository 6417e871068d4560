/*
 * Close button for the appointment detail screen: it finishes directly when hasChanges is false,
 * otherwise it calls requestDiscard with choice 2.
 */
package com.nordalix.mybus;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    private CloseClickListener(AppointmentDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * The byte argument is ignored; it only selects this constructor instead of the private one.
     */
    CloseClickListener(AppointmentDetailActivity activity,byte unused) {
        this(activity);
    }

    public final void onClick(View v) {
        if (activity.hasChanges()) {
            AppointmentDetailActivity.requestDiscard(activity,2);
        } else {
            activity.finish();
        }
    }

    final AppointmentDetailActivity activity;
}
