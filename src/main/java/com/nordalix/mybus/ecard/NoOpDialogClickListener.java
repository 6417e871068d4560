/*
 * Dialog button handler that does nothing, so that button leaves the main activity's state
 * untouched.
 */
package com.nordalix.mybus.ecard;

import android.content.DialogInterface;

final class NoOpDialogClickListener implements android.content.DialogInterface.OnClickListener {
	final JxEcardMainActivity activity;

	NoOpDialogClickListener(JxEcardMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
