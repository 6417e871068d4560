/*
 * Handles taps on the start point. If the activity's startStation is a bus stop according to
 * ZhanZhanParamActivity.isBusStop, that stop's route result opens. Otherwise startLat and startLng
 * are copied into MapSearchActivity's static coordinates before the map opens.
 */
package com.nordalix.mybus;

import android.view.View;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.mapsearch.MapSearchActivity;

final class BusProposalDetailMapClickListener implements View.OnClickListener {
    final BusProposalDetailActivity activity;

    BusProposalDetailMapClickListener(final BusProposalDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View arg0) {
        if (ZhanZhanParamActivity.isBusStop(activity, activity.startStation))
            AppUtil2.openRouteResult(activity, activity.startStation, false);
        else {
            MapSearchActivity.lat = activity.startLat;
            MapSearchActivity.lng = activity.startLng;
            activity.openMapActivity();
        }
    }
}
