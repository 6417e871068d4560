/*
 * Removes a ZhanPaiCollectionActivity item identified by name, looking up its position in nameList
 * only when the button is pressed, so the position reflects changes made after the dialog was
 * built.
 */
package com.nordalix.mybus.history;

import android.content.DialogInterface;

final class RemoveItemDialogListener implements DialogInterface.OnClickListener {
	final ZhanPaiCollectionActivity activity;
	private final String itemName;

	RemoveItemDialogListener(ZhanPaiCollectionActivity activity,
			String stationName) {
		this.activity = activity;
		itemName = stationName;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// indexOf gives -1 when the name is absent, and that -1 is passed on to removeItemAt.
		int position = activity.nameList.indexOf(this.itemName);
		ZhanPaiCollectionActivity.removeItemAt(activity, position);
	}
}
