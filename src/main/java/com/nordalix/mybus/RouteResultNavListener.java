/*
 * Click handler that opens the station parameter screen through openStationParam. Callers use the
 * byte-tagged constructor, which forwards to the private one.
 */
package com.nordalix.mybus;

import android.view.View;

final class RouteResultNavListener implements android.view.View.OnClickListener {
	
	final RouteResultActivity activity;

	private RouteResultNavListener(RouteResultActivity activity) {
		this.activity = activity;
	}

	RouteResultNavListener(RouteResultActivity activity, byte tag) {
		this(activity);
	}

	public final void onClick(View v) {
		activity.openStationParam();
	}
	
}
