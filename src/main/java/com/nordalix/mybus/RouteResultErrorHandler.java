/*
 * Ends the route result screen after a read failure: it closes the progress dialog, shows the
 * reading_exception string as a short toast, then finishes.
 */
package com.nordalix.mybus;

import com.nordalix.mybus.defines.AppUtil2;

final class RouteResultErrorHandler implements Runnable {
	
	final RouteResultActivity activity;

	RouteResultErrorHandler(RouteResultActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		activity.dismissDialog();
		AppUtil2.showShortToast(activity, activity.getResources().getString(R.string.reading_exception));
		activity.finish();
	}
	
}
