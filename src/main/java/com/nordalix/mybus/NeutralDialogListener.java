/*
 * Another dialog button listener for MainTabHostActivity with an empty click handler, so pressing
 * the button runs no app logic.
 */
package com.nordalix.mybus;

import android.content.DialogInterface;

final class NeutralDialogListener implements DialogInterface.OnClickListener {
	final MainTabHostActivity activity;

	NeutralDialogListener(MainTabHostActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dlg, int index) {
	}
}
