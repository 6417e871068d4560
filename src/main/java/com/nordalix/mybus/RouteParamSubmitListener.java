/*
 * Click handler that starts voice input on the route parameter screen by calling startVoiceInput.
 */
package com.nordalix.mybus;

import android.view.View;

final class RouteParamSubmitListener implements android.view.View.OnClickListener {
	
	final RouteParamActivity activity;

	RouteParamSubmitListener(RouteParamActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.startVoiceInput();
	}
	
}
