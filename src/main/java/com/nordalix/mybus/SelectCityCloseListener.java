/*
 * Dialog button handler that finishes the city selection screen when its button is pressed.
 */
package com.nordalix.mybus;

import android.content.DialogInterface;

final class SelectCityCloseListener implements android.content.DialogInterface.OnClickListener {
	
	final SelectCityActivity activity;

	SelectCityCloseListener(SelectCityActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
	
}
