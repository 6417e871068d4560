package com.nordalix.mybus;

import android.content.DialogInterface;

final class EmptyDialogClickListener2 implements DialogInterface.OnClickListener {
	final ZhanZhanParamActivity activity;

	EmptyDialogClickListener2(ZhanZhanParamActivity activity) {
		this.activity = activity;
	}

	/**
	 * Does nothing on click; the activity reference is unused.
	 */
	public final void onClick(DialogInterface dialog, int which) {
	}
}
