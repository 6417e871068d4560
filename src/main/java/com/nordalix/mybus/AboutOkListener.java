/*
 * Dialog button handler for the about screen. It clears the initialized flag and saves parameters,
 * brings the main tab host to the front with OpenTabIndex -2, and finishes the about activity.
 */
package com.nordalix.mybus;

import android.content.DialogInterface;
import android.content.Intent;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.ParamStore;

final class AboutOkListener implements android.content.DialogInterface.OnClickListener {
	AboutOkListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		AppUtil2.initialized = false;
		ParamStore.saveParams(activity);
		Intent intent = new Intent(activity, MainTabHostActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		// The value -2 is read by MainTabHostActivity.
		intent.putExtra("OpenTabIndex", -2);
		activity.startActivity(intent);
		activity.finish();
		
	}
	final AboutActivity activity;
} // end class
