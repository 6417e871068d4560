/*
 * Dialog button listener that does nothing, so pressing it closes the dialog and no delete request
 * starts.
 */
package com.nordalix.mybus;

import android.content.DialogInterface;

final class ZhanZhanParamDeleteCancelListener implements
		DialogInterface.OnClickListener {
	final ZhanZhanParamActivity activity;

	ZhanZhanParamDeleteCancelListener(ZhanZhanParamActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
