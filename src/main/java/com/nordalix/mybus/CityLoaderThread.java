/*
 * Fetches the full, downloaded and downloading city lists from the shared offlineMapManager,
 * updates the static state tables, then hands off to the UI thread to rebuild the list. Any
 * exception ends the run before the UI update is posted.
 */
package com.nordalix.mybus;

import com.amap.api.maps.offlinemap.OfflineMapCity;

import java.util.ArrayList;
import java.util.List;

final class CityLoaderThread implements Runnable {
    final OfflineMapCitysActivity activity;

    CityLoaderThread(OfflineMapCitysActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            OfflineMapCitysActivity.cities = MainTabHostActivity.offlineMapManager.getOfflineMapCityList();
            List<OfflineMapCity> downloadedCities = MainTabHostActivity.offlineMapManager.getDownloadOfflineMapCityList();
            ArrayList<OfflineMapCity> downloadingCities = MainTabHostActivity.offlineMapManager.getDownloadingCityList();
            // updateCityStates sees the downloaded and downloading lists first; the loop below
            // then stores each city's own getState() in cityStates.
            OfflineMapCitysActivity.updateCityStates(downloadedCities, downloadingCities);

            for(int index = 0; index < OfflineMapCitysActivity.cities.size(); ++index) {
                OfflineMapCity city = OfflineMapCitysActivity.cities.get(index);
                OfflineMapCitysActivity.cityStates.put(city, city.getState());
            }

            // The list rebuild touches views, so it is posted to the UI thread rather than run on
            // this one.
            this.activity.runOnUiThread(new OfflineMapCitysUiUpdater(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
