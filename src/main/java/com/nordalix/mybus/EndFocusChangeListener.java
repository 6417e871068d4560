/*
 * Focus listener for the end station field that takes no action when focus is gained or lost.
 */
package com.nordalix.mybus;

import android.view.View;

final class EndFocusChangeListener implements android.view.View.OnFocusChangeListener {
	EndFocusChangeListener(HcParamActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onFocusChange(View view, boolean hasFocus) {
	}
	
	final HcParamActivity activity;
} // end class
