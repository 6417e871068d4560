/*
 * Handles taps on the end point. If the activity's endStation is a bus stop according to
 * ZhanZhanParamActivity.isBusStop, that stop's route result opens. Otherwise endLat and endLng are
 * copied into MapSearchActivity's static coordinates before the map opens.
 */
package com.nordalix.mybus;

import android.view.View;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.mapsearch.MapSearchActivity;

final class BusProposalDetailSecondMapClickListener implements
        View.OnClickListener {
    final BusProposalDetailActivity activity;

    BusProposalDetailSecondMapClickListener(
            final BusProposalDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        if (ZhanZhanParamActivity.isBusStop(activity, activity.endStation))
            AppUtil2.openRouteResult(activity, activity.endStation, false);
        else {
            MapSearchActivity.lat = activity.endLat;
            MapSearchActivity.lng = activity.endLng;
            activity.openMapActivity();
        }
    }
}
