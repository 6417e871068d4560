/*
 * Maps a tapped list row to a city: the row position indexes the activity's cityItems, and that
 * entry's CityName value is matched against the static cities list.
 */
package com.nordalix.mybus;

import android.view.View;
import android.widget.AdapterView;

import com.amap.api.maps.offlinemap.OfflineMapCity;

import java.util.HashMap;
import java.util.List;

final class CityListItemClickListener implements AdapterView.OnItemClickListener {
    final OfflineMapCitysActivity activity;

    CityListItemClickListener(OfflineMapCitysActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Relies on cityItems holding rows in the same order the list shows them; an entry without
        // CityName makes toString throw.
        String cityName = ((HashMap) this.activity.cityItems.get(position)).get("CityName").toString();
        OfflineMapCity city;
        // A name with no matching city does nothing.
        if ((city = OfflineMapCitysActivity.findCityByName((List) OfflineMapCitysActivity.cities, cityName)) != null) {
            this.activity.onCityClicked(city);
        }
    }
}
