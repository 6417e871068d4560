/*
 * Focus listener for the route parameter screen that takes no action when focus changes.
 */
package com.nordalix.mybus;

import android.view.View;

final class RouteParamFocusListener implements android.view.View.OnFocusChangeListener {
	
	final RouteParamActivity activity;

	RouteParamFocusListener(RouteParamActivity activity) {
		this.activity = activity;
	}

	public final void onFocusChange(View v, boolean hasFocus) {
	}
	
}
