/*
 * Starts a line search on the detail screen when the confirm view is clicked, through the static
 * AppointmentDetailActivity.searchLines.
 */
package com.nordalix.mybus;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {
    ConfirmClickListener(AppointmentDetailActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        AppointmentDetailActivity.searchLines(activity);
    }

    final AppointmentDetailActivity activity;
}
