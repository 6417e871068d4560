package com.nordalix.mybus;

import android.content.DialogInterface;

final class DismissDialogListener2 implements DialogInterface.OnClickListener {
	final MainTabHostActivity activity;

	DismissDialogListener2(MainTabHostActivity activity) {
		this.activity = activity;
	}

	/**
	 * Closes the dialog with no further action.
	 */
	public final void onClick(DialogInterface dlg, int index) {
	}
}
