/*
 * Handles taps on the start point of the proposal results. The start station and its coordinates
 * come from static fields in MapPointExtras, not from the activity. A bus stop opens its route
 * result; any other place first sets MapSearchActivity's static coordinates and then opens the map
 * search.
 */
package com.nordalix.mybus;

import android.view.View;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.mapsearch.MapPointExtras;
import com.nordalix.mybus.mapsearch.MapSearchActivity;

final class BusProposalResulteMapClickListener implements View.OnClickListener {
    final BusProposalResulteActivity activity;

    BusProposalResulteMapClickListener(
            final BusProposalResulteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        if (ZhanZhanParamActivity.isBusStop(activity, MapPointExtras.startStation))
            AppUtil2.openRouteResult(activity, MapPointExtras.startStation,
                    false);
        else {
            MapSearchActivity.lat = MapPointExtras.startLat;
            MapSearchActivity.lng = MapPointExtras.startLng;
            activity.openMapSearch();
        }
    }
}
