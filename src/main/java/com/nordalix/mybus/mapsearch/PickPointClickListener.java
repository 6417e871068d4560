package com.nordalix.mybus.mapsearch;

import android.view.View;

/**
 * The pick button of the map: hands the chosen point back to the screen that asked for it.
 */
final class PickPointClickListener implements View.OnClickListener {
	final MapSearchActivity activity;

	PickPointClickListener(MapSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.returnPickedPoint();
	}
}
