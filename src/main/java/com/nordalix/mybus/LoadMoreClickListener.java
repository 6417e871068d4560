/*
 * Loads the next page of POI results. While the activity's next button is clickable, it raises
 * PoiSearchActivity's shared page counter by one and runs searchPoi again with the shared keyword.
 */
package com.nordalix.mybus;

import android.view.View;

import com.nordalix.mybus.mapsearch.PoiSearchActivity;

final class LoadMoreClickListener implements View.OnClickListener {
    final ZhanZhanParamActivity activity;

    private LoadMoreClickListener(ZhanZhanParamActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * The byte argument is ignored.
     */
    LoadMoreClickListener(ZhanZhanParamActivity activity, byte b) {
        this(activity);
    }

    @Override
    public final void onClick(View view) {
        if(this.activity.stationNextButton.isClickable()) {
            ++PoiSearchActivity.searchPage;
            this.activity.searchPoi(PoiSearchActivity.keyword);
        }
    }
}
