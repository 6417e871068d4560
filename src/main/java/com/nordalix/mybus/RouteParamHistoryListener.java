/*
 * Click handler that opens route results for the activity's speechText through
 * AppUtil2.openRouteResult, passing true as its third argument.
 */
package com.nordalix.mybus;

import android.view.View;

import com.nordalix.mybus.defines.AppUtil2;

final class RouteParamHistoryListener implements android.view.View.OnClickListener {
	
	final RouteParamActivity activity;

	RouteParamHistoryListener(RouteParamActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		AppUtil2.openRouteResult(activity, activity.speechText, true);
	}
	
}
