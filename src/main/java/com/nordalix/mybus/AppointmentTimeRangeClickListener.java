/*
 * Click handler that opens the time dialog of the appointment detail activity it holds, whatever
 * view was clicked.
 */
package com.nordalix.mybus;

import android.view.View;

final class AppointmentTimeRangeClickListener implements View.OnClickListener {
	final AppointmentDetailActivity activity;

	AppointmentTimeRangeClickListener(AppointmentDetailActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.showTimeDialog();
	}
}
