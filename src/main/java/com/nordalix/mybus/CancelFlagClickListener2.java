package com.nordalix.mybus;

import android.content.DialogInterface;

final class CancelFlagClickListener2 implements DialogInterface.OnClickListener {
	final ZhanZhanParamActivity activity;

	CancelFlagClickListener2(ZhanZhanParamActivity activity) {
		this.activity = activity;
	}

	/**
	 * Only raises the flag; background tasks check it before reporting their results.
	 */
	public final void onClick(DialogInterface dialog, int which) {
		this.activity.cancelled = true;
	}
}
