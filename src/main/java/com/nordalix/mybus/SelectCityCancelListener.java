/*
 * Dialog button handler on the city selection screen whose onClick is empty, so the click is left
 * to the dialog's default handling.
 */
package com.nordalix.mybus;

import android.content.DialogInterface;

final class SelectCityCancelListener implements android.content.DialogInterface.OnClickListener {
	
	final SelectCityActivity activity;

	SelectCityCancelListener(SelectCityActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
	}
	
}
