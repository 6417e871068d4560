/*
 * Dialog button handler that opens OfflineMapActivity. The map screen is not finished, so going
 * back returns to it.
 */
package com.nordalix.mybus.mapsearch;

import android.content.DialogInterface;
import android.content.Intent;

import com.nordalix.mybus.OfflineMapActivity;

final class OfflineMapClickListener implements DialogInterface.OnClickListener {
	final MapSearchActivity activity;

	OfflineMapClickListener(MapSearchActivity activity) {
		this.activity = activity;
	}

	@Override
    public final void onClick(DialogInterface dialogInterface, int i) {
		Intent intent = new Intent();
		intent.setClass(activity, OfflineMapActivity.class);
		activity.startActivity(intent);
    }
}
