/*
 * Dialog button listener that opens the register flow for its MainTabHostActivity through
 * AppUtil2.openRegister, ignoring both the dialog and the button index.
 */
package com.nordalix.mybus;

import android.content.DialogInterface;

import com.nordalix.mybus.defines.AppUtil2;

final class ConfirmActionDialogListener implements DialogInterface.OnClickListener {
	final MainTabHostActivity activity;

	ConfirmActionDialogListener(MainTabHostActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dlg, int index) {
		AppUtil2.openRegister(activity);
	}
}
