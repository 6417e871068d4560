package com.nordalix.mybus;

import android.content.DialogInterface;

final class FinishDialogClickListener2 implements DialogInterface.OnClickListener {
	final ZhanZhanParamActivity activity;

	FinishDialogClickListener2(ZhanZhanParamActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		// The flag is raised before finishing so running work skips its result message or toast.
		this.activity.cancelled = true;
		this.activity.finish();
	}
}
