package com.nordalix.mybus.mapsearch;

import android.view.View;

/**
 * The map button of the nearby list: shows the point and its results on the map.
 */
final class ViewClickListener implements View.OnClickListener {
	final NearByListActivity activity;

	ViewClickListener(NearByListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		NearByListActivity.openMapSearch(activity);
	}
}
