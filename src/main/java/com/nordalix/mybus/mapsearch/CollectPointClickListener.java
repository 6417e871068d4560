package com.nordalix.mybus.mapsearch;

import android.view.View;

/**
 * The collect button of the map: keeps the marked point among the favourite places.
 */
final class CollectPointClickListener implements View.OnClickListener {
	final MapSearchActivity activity;

	CollectPointClickListener(MapSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.collectPoint();
	}
}
