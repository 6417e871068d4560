/*
 * Button handler that opens the map screen's options menu from code, so an on-screen button
 * reaches the same menu.
 */
package com.nordalix.mybus.mapsearch;

import android.view.View;

final class MenuClickListener implements View.OnClickListener {
	final MapSearchActivity activity;

	private MenuClickListener(MapSearchActivity activity) {
		this.activity = activity;
	}

	MenuClickListener(MapSearchActivity activity, byte b) {
		this(activity);
	}

	@Override
    public final void onClick(View v) {
		activity.openOptionsMenu();
    }
}
