/*
 * Touch listener that returns false for every event, so the view's own touch handling still runs.
 */
package com.nordalix.mybus;

import android.view.MotionEvent;
import android.view.View;

final class RouteParamTouchListener implements android.view.View.OnTouchListener {
	
	final RouteParamActivity activity;

	RouteParamTouchListener(RouteParamActivity activity) {
		this.activity = activity;
	}

	public final boolean onTouch(View v, MotionEvent event) {
		return false;
	}
	
}
