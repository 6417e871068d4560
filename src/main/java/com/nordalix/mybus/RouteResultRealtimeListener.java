/*
 * Button click handler on the route result screen that hands the activity and its routeresult view
 * to RTimeActivity's static popup helper.
 */
package com.nordalix.mybus;

import android.view.View;

final class RouteResultRealtimeListener implements android.view.View.OnClickListener {
	
	final RouteResultActivity activity;

	RouteResultRealtimeListener(RouteResultActivity activity) {
		this.activity = activity;
	}

	/**
	 * Shows the real-time popup anchored on view R.id.routeresult.
	 */
	public final void onClick(View v) {
		RTimeActivity.showPopup(activity, activity.findViewById(R.id.routeresult));
	}
	
}
