/*
 * Handles taps on the end point of the proposal results. The end station and its coordinates come
 * from static fields in MapPointExtras, not from the activity. A bus stop opens its route result;
 * any other place first sets MapSearchActivity's static coordinates and then opens the map search.
 */
package com.nordalix.mybus;

import android.view.View;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.mapsearch.MapPointExtras;
import com.nordalix.mybus.mapsearch.MapSearchActivity;

final class BusProposalResulteSecondMapClickListener implements
        View.OnClickListener {
    final BusProposalResulteActivity activity;

    BusProposalResulteSecondMapClickListener(
            final BusProposalResulteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        if (ZhanZhanParamActivity.isBusStop(activity, MapPointExtras.endStation))
            AppUtil2.openRouteResult(activity, MapPointExtras.endStation, false);
        else {
            MapSearchActivity.lat = MapPointExtras.endLat;
            MapSearchActivity.lng = MapPointExtras.endLng;
            activity.openMapSearch();
        }
    }
}
