/*
 * Focus listener for the start station field that takes no action when focus is gained or lost.
 */
package com.nordalix.mybus;

import android.view.View;

final class StartFocusChangeListener implements android.view.View.OnFocusChangeListener {
	StartFocusChangeListener(HcParamActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onFocusChange(View view, boolean hasFocus) {
	}
	
	final HcParamActivity activity;
} // end class
