/*
 * Steps the static POI search page back by one and reruns the search with the static keyword, but
 * only while the activity's OK button is clickable; the byte constructor argument is ignored.
 */
package com.nordalix.mybus;

import android.view.View;

import com.nordalix.mybus.mapsearch.PoiSearchActivity;

final class StationParamPrevPageClickListener implements View.OnClickListener {
    final StationParamActivity activity;

    private StationParamPrevPageClickListener(StationParamActivity activity) {
        this.activity = activity;
    }

    StationParamPrevPageClickListener(StationParamActivity activity, byte ignored) {
        this(activity);
    }

    @Override
    public final void onClick(View view) {
        if (activity.okButton.isClickable()) {
            PoiSearchActivity.searchPage--;
            activity.startPoiSearch(PoiSearchActivity.keyword);
        }
    }
}
