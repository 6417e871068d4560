/*
 * Long-pressing a city row resolves its name the same way a tap does, through cityItems and the
 * static cities list, and opens the delete dialog for that city.
 */
package com.nordalix.mybus;

import android.view.View;
import android.widget.AdapterView;

import com.amap.api.maps.offlinemap.OfflineMapCity;

import java.util.HashMap;
import java.util.List;

final class CityListItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final OfflineMapCitysActivity activity;

    CityListItemLongClickListener(OfflineMapCitysActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        String cityName = ((HashMap) this.activity.cityItems.get(position)).get("CityName").toString();
        OfflineMapCity city;
        // A name with no matching city shows no dialog, but true is still returned below.
        if ((city = OfflineMapCitysActivity.findCityByName((List) OfflineMapCitysActivity.cities, cityName)) != null) {
            this.activity.showDeleteDialog(city);
        }

        // Returns true, reporting the long press as consumed.
        return true;
    }
}
