/*
 * Sets the activity's cancelled flag, so running requests skip their result messages and toasts.
 */
package com.nordalix.mybus;

import android.content.DialogInterface;

final class ZhanZhanParamCancelFlagClickListener implements DialogInterface.OnClickListener {
	final ZhanZhanParamActivity activity;

	ZhanZhanParamCancelFlagClickListener(ZhanZhanParamActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		this.activity.cancelled = true;
	}
}
