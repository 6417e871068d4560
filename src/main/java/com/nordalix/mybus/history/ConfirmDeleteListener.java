/*
 * Dialog button handler that clears every item of a ZhanPaiCollectionActivity through its static
 * clearAllItems, whichever button was pressed.
 */
package com.nordalix.mybus.history;

import android.content.DialogInterface;

final class ConfirmDeleteListener implements DialogInterface.OnClickListener {
	final ZhanPaiCollectionActivity activity;

	ConfirmDeleteListener(ZhanPaiCollectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		ZhanPaiCollectionActivity.clearAllItems(activity);
	}
}
