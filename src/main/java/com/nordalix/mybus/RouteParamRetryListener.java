/*
 * Dialog button handler that shows the station picker again by calling
 * RouteParamActivity.showStationPicker on the same activity.
 */
package com.nordalix.mybus;

import android.content.DialogInterface;

final class RouteParamRetryListener implements android.content.DialogInterface.OnClickListener {
	
	final RouteParamActivity activity;

	RouteParamRetryListener(RouteParamActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		RouteParamActivity.showStationPicker(activity);
	}
	
}
