/*
 * Dialog button listener for MainTabHostActivity whose click handler is empty, so choosing this
 * button runs no app code.
 */
package com.nordalix.mybus;

import android.content.DialogInterface;

final class LogoutCancelListener implements DialogInterface.OnClickListener {
	final MainTabHostActivity activity;

	LogoutCancelListener(MainTabHostActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dlg, int index) {
	}
}
