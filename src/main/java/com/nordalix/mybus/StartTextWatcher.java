/*
 * Watches the start station field and trims it as soon as its text ends with a space.
 */
package com.nordalix.mybus;

import android.text.Editable;

final class StartTextWatcher implements android.text.TextWatcher {
	StartTextWatcher(HcParamActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void afterTextChanged(Editable s) {
		// setText calls this watcher again, but the trimmed text no longer ends in a space, so it
		// stops after one pass. For example, " B " becomes "B" with the cursor after B.
		if(activity.startStationEdit.getText().toString().endsWith(" ")) {
			String str = activity.startStationEdit.getText().toString().trim();
			activity.startStationEdit.setText(str);
			activity.startStationEdit.setSelection(str.length());
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	final HcParamActivity activity;

} // end class
