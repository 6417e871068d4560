/*
 * Handles a tap on the map screen's bus detail control. With a locked bus number it opens
 * RTDetailActivity for that bus; otherwise it broadcasts lockOrChangeGuiAction. Nothing happens
 * while canOpenDetail is false.
 */
package com.nordalix.mybus.mapsearch;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.nordalix.mybus.BroadcastSender;
import com.nordalix.mybus.RTDetailActivity;
import com.nordalix.mybus.RTimeActivity;
import com.nordalix.mybus.defines.AppUtil2;

final class MapSearchBusDetailClickListener implements View.OnClickListener {
	final MapSearchActivity activity;

	private MapSearchBusDetailClickListener(MapSearchActivity activity) {
		this.activity = activity;
	}

	MapSearchBusDetailClickListener(MapSearchActivity activity, byte b) {
		this(activity);
	}

	@Override
    public final void onClick(View arg0) {
		if (MapSearchActivity.canOpenDetail) {
            // A null locked number and an empty one both count as no bus locked.
            if ((RTimeActivity.lockedBusNumber != null)
                    && !(RTimeActivity.lockedBusNumber.equals(""))) {
                Intent intent = new Intent(activity, RTDetailActivity.class);
                Bundle bundle = new Bundle();
                // Route timing is attached as bytes only when present; when routeTimeInfo is null,
                // the bundle carries just BusNumber.
                if (activity.routeTimeInfo != null) {
                    bundle.putByteArray("RouteRTimeInfo", activity.routeTimeInfo.toBytes());
                }
                bundle.putString("BusNumber", RTimeActivity.lockedBusNumber);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            } else {
                BroadcastSender broadcast = new BroadcastSender(activity);
                broadcast.broadcast(AppUtil2.lockOrChangeGuiAction);
            }
		}
    }
}
