/*
 * Watches the end station field and trims it as soon as its text ends with a space.
 */
package com.nordalix.mybus;

import android.text.Editable;

final class EndTextWatcher implements android.text.TextWatcher {
	EndTextWatcher(HcParamActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		// setText calls this watcher again, but the trimmed text no longer ends in a space, so it
		// stops after one pass. For example, "A " becomes "A" with the cursor after A.
		if(activity.endStationEdit.getText().toString().endsWith(" ")) {
			String str = activity.endStationEdit.getText().toString().trim();
			activity.endStationEdit.setText(str);
			activity.endStationEdit.setSelection(str.length());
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
