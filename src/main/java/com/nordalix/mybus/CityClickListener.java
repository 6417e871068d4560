/*
 * On a click, looks up the activity's current cityName in the shared static cities list and passes
 * the match to onCityClicked; if no city has that name, the click is ignored.
 */
package com.nordalix.mybus;

import android.view.View;

import com.amap.api.maps.offlinemap.OfflineMapCity;

import java.util.List;

final class CityClickListener implements View.OnClickListener {
    final OfflineMapCitysActivity activity;

    CityClickListener(OfflineMapCitysActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        OfflineMapCity city = OfflineMapCitysActivity.findCityByName((List) OfflineMapCitysActivity.cities, this.activity.cityName);
        if(city != null) {
            this.activity.onCityClicked(city);
        }
    }
}
