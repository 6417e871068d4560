/*
 * Swap button handler that exchanges the texts of the start and end station fields.
 */
package com.nordalix.mybus;

import android.text.Editable;
import android.view.View;

final class SwapFieldsClickListener implements android.view.View.OnClickListener {
	private SwapFieldsClickListener(HcParamActivity activity) {
		this.activity = activity;
	}

	SwapFieldsClickListener(HcParamActivity activity, byte tag) {
		this(activity);
	}
	
	@Override
	public final void onClick(View v) {
		// Both texts are captured before either field is set, and the swap relies on that order.
		Editable start = activity.startStationEdit.getText();
		Editable end = activity.endStationEdit.getText();
		activity.endStationEdit.setText(start);
		activity.startStationEdit.setText(end);
	}

	final HcParamActivity activity;

} // end class
