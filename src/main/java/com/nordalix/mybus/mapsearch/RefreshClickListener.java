/*
 * Button handler that passes every tap straight to the map screen's refreshSearch, with no checks
 * of its own.
 */
package com.nordalix.mybus.mapsearch;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener { 
	final MapSearchActivity activity;

	private RefreshClickListener(MapSearchActivity activity) {
		this.activity = activity;
	}

	RefreshClickListener(MapSearchActivity activity, byte b) {
		this(activity);
	}

	@Override
    public final void onClick(View v) {
		activity.refreshSearch();
    }
}
