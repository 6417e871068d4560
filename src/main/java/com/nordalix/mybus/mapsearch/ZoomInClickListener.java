/*
 * Loads the next page of POI results for the stored keyword. It raises the shared searchPage only
 * while nextPageButton is clickable.
 */
package com.nordalix.mybus.mapsearch;

import android.view.View;

final class ZoomInClickListener implements View.OnClickListener {
    final PoiSearchActivity activity;

    private ZoomInClickListener(PoiSearchActivity activity) {
        this.activity = activity;
    }

    ZoomInClickListener(PoiSearchActivity activity, byte b) {
        this(activity);
    }

	@Override
	public final void onClick(View v) {
        // The button's clickable state is the guard, and the page number changes only when it
        // passes.
        if (activity.nextPageButton.isClickable()) {
        	PoiSearchActivity.searchPage++;
        	activity.searchKeyword(PoiSearchActivity.keyword);
        }
    }
}
