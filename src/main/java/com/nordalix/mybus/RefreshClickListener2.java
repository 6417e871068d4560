package com.nordalix.mybus;

import android.view.View;

final class RefreshClickListener2 implements View.OnClickListener {
	final AppointmentDetailActivity activity;

	RefreshClickListener2(AppointmentDetailActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.showTimeDialog();
	}
}
