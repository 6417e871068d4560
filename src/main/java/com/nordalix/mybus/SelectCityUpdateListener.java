package com.nordalix.mybus;

import android.content.DialogInterface;

final class SelectCityUpdateListener implements android.content.DialogInterface.OnClickListener {
	
	final SelectCityActivity activity;

	SelectCityUpdateListener(SelectCityActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		// Builds a new checker around updateTask, which SelectCityUpdateRunnable then polls via
		// status.
		activity.cityInfo = new com.nordalix.mybus.utils.UpdateChecker(activity, activity.updateTask, true, true, false);
	}
	
}
