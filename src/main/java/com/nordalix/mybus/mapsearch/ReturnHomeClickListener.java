/*
 * Dialog button that brings MainTabHostActivity forward with the OpenTabIndex extra set to -2,
 * then closes the map screen.
 */
package com.nordalix.mybus.mapsearch;

import android.content.DialogInterface;
import android.content.Intent;

import com.nordalix.mybus.MainTabHostActivity;

final class ReturnHomeClickListener implements DialogInterface.OnClickListener {
	final MapSearchActivity activity;

	ReturnHomeClickListener(MapSearchActivity activity) {
		this.activity = activity;
	}

	@Override
    public final void onClick(DialogInterface dialogInterface, int i) {
		// The parent activity is used as the launch context when the screen is embedded in one;
		// otherwise the screen itself is used.
		Intent intent = new Intent(activity.getParent() == null ? activity : activity.getParent(),
				MainTabHostActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		intent.putExtra("OpenTabIndex", -2);
		activity.startActivity(intent);
		activity.finish();
    }
}
