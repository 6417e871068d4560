/*
 * Dialog button listener that exits the app through MainTabHostActivity.exitApp, whichever button
 * index was passed.
 */
package com.nordalix.mybus;

import android.content.DialogInterface;

final class TabHostConfirmListener implements DialogInterface.OnClickListener {
	final MainTabHostActivity activity;

	TabHostConfirmListener(MainTabHostActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dlg, int index) {
		MainTabHostActivity.exitApp(activity);
	}
}
