/*
 * When the dialog button is pressed, sets the cancelled flag so background requests report
 * nothing, then finishes the activity.
 */
package com.nordalix.mybus;

import android.content.DialogInterface;

final class ZhanZhanParamFinishDialogClickListener implements DialogInterface.OnClickListener {
	final ZhanZhanParamActivity activity;

	ZhanZhanParamFinishDialogClickListener(ZhanZhanParamActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		this.activity.cancelled = true;
		this.activity.finish();
	}
}
