/*
 * Clicking the start field focuses it first, so that field is the focused one when voice input
 * begins.
 */
package com.nordalix.mybus;

import android.view.View;

final class StartFieldClickListener implements android.view.View.OnClickListener {
	StartFieldClickListener(HcParamActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.startStationEdit.requestFocus();
		activity.startVoiceInput();
	}

	final HcParamActivity activity;
} // end class
