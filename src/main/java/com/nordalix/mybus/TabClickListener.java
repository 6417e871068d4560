/*
 * One listener shared by four time buttons. It maps the clicked view to timeTarget 1 to 4 and
 * reads that button's current text. It then passes the text to applyTimeTarget and opens the time
 * picker, in that order.
 */
package com.nordalix.mybus;

import android.view.View;

final class TabClickListener implements View.OnClickListener {
	final ZhanZhanParamActivity activity;

	private TabClickListener(ZhanZhanParamActivity activity) {
		this.activity = activity;
	}

	TabClickListener(ZhanZhanParamActivity activity, byte b) {
		this(activity);
	}

	public final void onClick(View v) {
		String oldtime="";
		// Views are matched by identity. A view that is none of the four leaves timeTarget as it
		// was and oldtime empty.
		if (v == activity.earlyDepartButton) {
			activity.timeTarget = 1;
			oldtime=activity.earlyDepartButton.getText().toString();
		} else if (v == activity.earlyArriveButton) {
			activity.timeTarget = 2;
			oldtime=activity.earlyArriveButton.getText().toString();
		} else if (v == activity.lateDepartButton) {
			activity.timeTarget = 3;
			oldtime=activity.lateDepartButton.getText().toString();
		} else if (v == activity.lateArriveButton) {
			activity.timeTarget = 4;
			oldtime=activity.lateArriveButton.getText().toString();
		}
		ZhanZhanParamActivity.applyTimeTarget(activity,oldtime);
		activity.showTimePicker();
	}
}
