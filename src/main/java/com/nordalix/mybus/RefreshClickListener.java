package com.nordalix.mybus;

import android.view.View;

/**
 * Reloads the route list on click.
 */
final class RefreshClickListener implements View.OnClickListener {
    RefreshClickListener(AppointmentDetailActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        activity.refreshRoutes();
    }

    final AppointmentDetailActivity activity;
}
