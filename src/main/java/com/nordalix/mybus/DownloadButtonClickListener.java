package com.nordalix.mybus;

import android.view.View;

import com.amap.api.maps.offlinemap.OfflineMapCity;

import java.util.List;

final class DownloadButtonClickListener implements View.OnClickListener {
    final OfflineMapCitysActivity activity;

    DownloadButtonClickListener(OfflineMapCitysActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Acts on the activity's current cityName. Nothing happens when no city matches it.
        OfflineMapCity city = OfflineMapCitysActivity.findCityByName((List) OfflineMapCitysActivity.cities, this.activity.cityName);
        if(city != null) {
            this.activity.onCityClicked(city);
        }

    }
}
