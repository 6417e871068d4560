/*
 * Click handler that asks the route parameter screen to confirm clearing its history through
 * confirmClearHistory.
 */
package com.nordalix.mybus;

import android.view.View;

final class RouteParamActionListener implements android.view.View.OnClickListener {
	
	final RouteParamActivity activity;

	RouteParamActionListener(RouteParamActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.confirmClearHistory();
	}
	
}
