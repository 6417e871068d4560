/*
 * Confirms deletion of one city: pauses any running download, removes the city's data, restarts
 * downloading and refreshes the view.
 */
package com.nordalix.mybus;

import android.content.DialogInterface;

import com.amap.api.maps.offlinemap.OfflineMapCity;

final class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    final OfflineMapCitysActivity activity;
    private final OfflineMapCity city;

    ConfirmDeleteListener(OfflineMapCitysActivity activity, OfflineMapCity city) {
        this.activity = activity;
        this.city = city;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Finds the city in STATE_DOWNLOADING, if there is one, and pauses it before anything is
        // removed.
        OfflineMapCity downloadingCity = OfflineMapCitysActivity.findCityByState(OfflineMapCitysActivity.STATE_DOWNLOADING);
        if(downloadingCity != null) {
            OfflineMapCitysActivity.pauseCityDownload(downloadingCity);
        }

        OfflineMapCitysActivity.removeCityData(this.city);
        // If nothing was downloading, or the deleted city was the one downloading, the next
        // waiting city starts; otherwise the other paused city is restarted.
        if(downloadingCity == null || downloadingCity.getCity().equals(this.city.getCity())) {
            this.activity.startNextWaitingCity();
        } else {
            OfflineMapCitysActivity.startDownload(downloadingCity);
        }

        this.activity.refreshView();
    }
}
