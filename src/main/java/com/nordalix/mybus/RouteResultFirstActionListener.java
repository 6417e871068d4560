/*
 * Click handler that forwards to the static RouteResultActivity.onFirstAction with the screen that
 * created it.
 */
package com.nordalix.mybus;

import android.view.View;

final class RouteResultFirstActionListener implements android.view.View.OnClickListener {
	
	final RouteResultActivity activity;

	RouteResultFirstActionListener(RouteResultActivity activity) {
		this.activity = activity;
	}
	public final void onClick(View v) {
		RouteResultActivity.onFirstAction(activity);
	}
	
}
