/*
 * Runs on the UI thread once the city lists load: dismisses the progress display, picks the
 * current city name, shows or hides the action areas, and installs a fresh list adapter with its
 * click handlers.
 */
package com.nordalix.mybus;

import android.view.View;
import android.widget.ListView;

import com.amap.api.maps.offlinemap.OfflineMapCity;
import com.nordalix.mybus.defines.AppUtil2;

import java.util.List;

final class OfflineMapCitysUiUpdater implements Runnable {
    final CityLoaderThread loader;

    OfflineMapCitysUiUpdater(CityLoaderThread loader) {
        this.loader = loader;
    }

    @Override
    public final void run() {
        this.loader.activity.mapActivity.dismissProgress();

        try {
            // sessionToken is used when a city has that name; otherwise the name comes from the
            // code in currentCity. A thrown exception leaves cityName as it was.
            OfflineMapCity city = OfflineMapCitysActivity.findCityByName((List) OfflineMapCitysActivity.cities, AppUtil2.sessionToken);
            if(city != null) {
                this.loader.activity.cityName = AppUtil2.sessionToken;
            } else {
                this.loader.activity.cityName = OfflineMapCitysActivity.getCityNameByCode(OfflineMapCitysActivity.cities, this.loader.activity.currentCity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // An empty name falls back to userPhone; cityName must be non-null here, since equals is
        // called on it.
        if(this.loader.activity.cityName.equals("")) {
            this.loader.activity.cityName = AppUtil2.userPhone;
        }

        // The null check covers the userPhone fallback, which may itself be null.
        if(this.loader.activity.cityName == null || this.loader.activity.cityName.equals("")) {
            this.loader.activity.actionArea.setVisibility(View.GONE);
            this.loader.activity.secondaryArea.setVisibility(View.GONE);
        } else {
            this.loader.activity.actionArea.setVisibility(View.VISIBLE);
            this.loader.activity.secondaryArea.setVisibility(View.VISIBLE);
        }

        this.loader.activity.cityListView = (ListView)this.loader.activity.findViewById(R.id.city_listview);
        this.loader.activity.cityAdapter = new CityListAdapter(this.loader.activity, this.loader.activity);
        this.loader.activity.cityListView.setAdapter(this.loader.activity.cityAdapter);
        // Item click and long-click handlers are bound after the adapter is set; refreshView then
        // fills the list.
        OfflineMapCitysActivity.bindCityItemClickListener(this.loader.activity);
        OfflineMapCitysActivity.bindCityItemLongClickListener(this.loader.activity);
        this.loader.activity.refreshView();
    }
}
