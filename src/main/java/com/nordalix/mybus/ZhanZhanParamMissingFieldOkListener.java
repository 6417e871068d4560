/*
 * Empty OK handler; pressing the button just lets the dialog close and leaves the activity's state
 * as it was.
 */
package com.nordalix.mybus;

import android.content.DialogInterface;

final class ZhanZhanParamMissingFieldOkListener implements DialogInterface.OnClickListener {
	final ZhanZhanParamActivity activity;

	ZhanZhanParamMissingFieldOkListener(ZhanZhanParamActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
	}
}
