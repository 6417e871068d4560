/*
 * Loads the previous page of POI results for the stored keyword. It lowers the shared searchPage
 * only while prevPageButton is clickable.
 */
package com.nordalix.mybus.mapsearch;

import android.view.View;

final class ZoomOutClickListener implements View.OnClickListener {
	final PoiSearchActivity activity;

	private ZoomOutClickListener(PoiSearchActivity activity) {
		this.activity = activity;
	}

	ZoomOutClickListener(PoiSearchActivity activity, byte b) {
		this(activity);
	}

	@Override
    public final void onClick(View v) {
		if (activity.prevPageButton.isClickable()) {
			PoiSearchActivity.searchPage--;
			activity.searchKeyword(PoiSearchActivity.keyword);
		}
    }
}
