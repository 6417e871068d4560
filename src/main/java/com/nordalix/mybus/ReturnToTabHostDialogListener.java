/*
 * Clears AppUtil2.initialized and saves the parameters. Then starts MainTabHostActivity with
 * OpenTabIndex set to -2 and finishes MainActivity.
 */
package com.nordalix.mybus;

import android.content.DialogInterface;
import android.content.Intent;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.ParamStore;

final class ReturnToTabHostDialogListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	ReturnToTabHostDialogListener(MainActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		// The cleared flag is saved before leaving, so a later stage-1 pass in MainStateRunnable
		// would show the law dialog again.
		AppUtil2.initialized = false;
		ParamStore.saveParams(activity);

		Intent intent = new Intent(activity, MainTabHostActivity.class);
		intent.addFlags(131072);
		intent.putExtra("OpenTabIndex", -2);
		activity.startActivity(intent);
		activity.finish();
	}
}
