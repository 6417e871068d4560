/*
 * Handles taps on the trip's end point in the transfer result screen. If searchParam.phone, the
 * end name, is a known bus stop, that stop's route result opens. Otherwise the static map-search
 * target is set to the stored plan end coordinates and the map search opens.
 */
package com.nordalix.mybus;

import android.view.View;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.mapsearch.MapSearchActivity;
import com.nordalix.mybus.mapsearch.MapPointExtras;

final class HcEndStationClickListener implements View.OnClickListener {
   final HcResultActivity activity;

    HcEndStationClickListener(HcResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
      if ( ZhanZhanParamActivity.isBusStop(activity, activity.searchParam.phone) ) {
          AppUtil2.openRouteResult(activity, activity.searchParam.phone, false);
       } else {
            MapSearchActivity.targetX = MapPointExtras.planEndX;
           MapSearchActivity.targetY = MapPointExtras.planEndY;
           activity.openMapSearch();
       }
   }
}
