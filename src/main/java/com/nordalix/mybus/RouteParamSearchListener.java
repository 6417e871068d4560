/*
 * Search button handler that calls submitSearch on the route parameter screen. It is built through
 * the byte-tagged constructor, which forwards to the private one.
 */
package com.nordalix.mybus;

import android.view.View;

final class RouteParamSearchListener implements android.view.View.OnClickListener {
	
	final RouteParamActivity activity;

	private RouteParamSearchListener(RouteParamActivity activity) {
		this.activity = activity;
	}

	RouteParamSearchListener(RouteParamActivity activity, byte tag) {
		this(activity);
	}

	public final void onClick(View v) {
		activity.submitSearch();
	}
	
}
