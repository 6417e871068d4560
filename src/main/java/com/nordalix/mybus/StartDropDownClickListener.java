/*
 * Click handler that opens the start station field's suggestion drop-down without waiting for
 * typed input.
 */
package com.nordalix.mybus;

import android.view.View;

final class StartDropDownClickListener implements android.view.View.OnClickListener {
	StartDropDownClickListener(HcParamActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		activity.startStationEdit.showDropDown();
	}

	final HcParamActivity activity;
} // end class
