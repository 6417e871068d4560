/*
 * Click handler that forwards to the static RouteResultActivity.onSecondAction with the screen
 * that created it.
 */
package com.nordalix.mybus;

import android.view.View;

final class RouteResultSecondActionListener implements android.view.View.OnClickListener {
	
	final RouteResultActivity activity;

	RouteResultSecondActionListener(RouteResultActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		RouteResultActivity.onSecondAction(activity);
	}
	
}
