/*
 * Handles taps on the trip's start point in the transfer result screen. If searchParam.name is a
 * known bus stop, its route result opens. Otherwise the static map-search target is set to the
 * plan start coordinates and the map search opens.
 */
package com.nordalix.mybus;

import android.view.View;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.mapsearch.MapSearchActivity;
import com.nordalix.mybus.mapsearch.MapPointExtras;

final class HcStartStationClickListener implements View.OnClickListener {
   final HcResultActivity activity;

    HcStartStationClickListener(HcResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
      if ( ZhanZhanParamActivity.isBusStop(activity, activity.searchParam.name) ) {
          AppUtil2.openRouteResult(activity, activity.searchParam.name, false);
       } else {
            MapSearchActivity.targetX = MapPointExtras.planStartX;
           MapSearchActivity.targetY = MapPointExtras.planStartY;
           activity.openMapSearch();
       }
   }
}
