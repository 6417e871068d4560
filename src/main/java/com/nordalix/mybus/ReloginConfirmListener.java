package com.nordalix.mybus;

import android.content.DialogInterface;

import com.nordalix.mybus.defines.AppUtil2;

/**
 * Opens the login screen again.
 */
final class ReloginConfirmListener implements DialogInterface.OnClickListener {
	final MainTabHostActivity activity;

	ReloginConfirmListener(MainTabHostActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dlg, int index) {
		AppUtil2.openRegister(activity);
	}
}
