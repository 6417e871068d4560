/*
 * Dialog button handler with an empty body, so pressing its button runs no activity code.
 */
package com.nordalix.mybus.history;

import android.content.DialogInterface;

final class NoOpDialogListener implements DialogInterface.OnClickListener {
	final ZhanPaiCollectionActivity activity;

	NoOpDialogListener(ZhanPaiCollectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
