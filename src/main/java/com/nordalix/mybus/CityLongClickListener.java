/*
 * Long click on the current city view: looks up the activity's cityName in the static cities list,
 * opens the delete dialog with the result and returns true to consume the press.
 */
package com.nordalix.mybus;

import android.view.View;

import com.amap.api.maps.offlinemap.OfflineMapCity;

import java.util.List;

final class CityLongClickListener implements View.OnLongClickListener {
    final OfflineMapCitysActivity activity;

    CityLongClickListener(OfflineMapCitysActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View view) {
        OfflineMapCity city = OfflineMapCitysActivity.findCityByName((List) OfflineMapCitysActivity.cities, this.activity.cityName);
        this.activity.showDeleteDialog(city);
        return true;
    }
}
