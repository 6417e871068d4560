/*
 * Dialog button listener for MainActivity that marks the app as initialized, advances the
 * activity's stage, and then posts its after-register runnable to the main handler.
 */
package com.nordalix.mybus;

import android.content.DialogInterface;

import com.nordalix.mybus.defines.AppUtil2;

final class ConfirmRetryDialogListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	ConfirmRetryDialogListener(MainActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		// Setting this flag makes a later stage-1 pass in MainStateRunnable take the advance
		// branch instead of showing the law dialog.
		AppUtil2.initialized = true;

		MainActivity.advanceStage(activity);

		activity.mainHandler.post(activity.afterRegisterRunnable);
	}
}
