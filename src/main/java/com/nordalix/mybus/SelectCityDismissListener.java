/*
 * Dialog button handler on the city selection screen with an empty onClick, so the click is left
 * to the dialog's default handling.
 */
package com.nordalix.mybus;

import android.content.DialogInterface;

final class SelectCityDismissListener implements android.content.DialogInterface.OnClickListener {
	
	final SelectCityActivity activity;

	SelectCityDismissListener(SelectCityActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
	}
	
}
