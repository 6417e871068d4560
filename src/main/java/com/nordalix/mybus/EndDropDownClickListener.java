/*
 * Click handler that opens the end station field's suggestion drop-down without waiting for typed
 * input.
 */
package com.nordalix.mybus;

import android.view.View;

final class EndDropDownClickListener implements android.view.View.OnClickListener {
	EndDropDownClickListener(HcParamActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		activity.endStationEdit.showDropDown();
	}

	final HcParamActivity activity;
} // end class
