/*
 * Dialog listener for LoginActivity whose click ends the whole process with System.exit(0),
 * whichever button was pressed.
 */
package com.nordalix.mybus;

import android.content.DialogInterface;

final class ExitAppDialogListener implements DialogInterface.OnClickListener {
	final LoginActivity activity;

	ExitAppDialogListener(LoginActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		System.exit(0);
	}
}
