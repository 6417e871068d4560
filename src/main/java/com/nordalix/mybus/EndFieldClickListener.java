/*
 * Clicking the end field focuses it first, so that field is the focused one when voice input
 * begins.
 */
package com.nordalix.mybus;

import android.view.View;

final class EndFieldClickListener implements View.OnClickListener {
	EndFieldClickListener(HcParamActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.endStationEdit.requestFocus();
		activity.startVoiceInput();
	}

	final HcParamActivity activity;

} // end class
