/*
 * Listens for app-wide broadcasts for the map search screen and turns each one into a call on that
 * activity or its static state. Location updates refresh the map and the marker texts, real-time
 * route data is decoded and stored, and the remaining actions rebuild the route view, redraw
 * points or close the screen. registerAction must be called once for each action before its
 * broadcasts can arrive.
 */
package com.nordalix.mybus.mapsearch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.LineInfo;

public class MapSearchActivity$BroadcastReceiverHelper extends BroadcastReceiver {

	final MapSearchActivity activity;
	Context context = null;

	public MapSearchActivity$BroadcastReceiverHelper(MapSearchActivity mapSearchActivity, Context context) {
		activity = mapSearchActivity;
		this.context = context;
	}

	/**
	 * Each call registers this same receiver again, with a new filter that holds only the given
	 * action.
	 */
	public final void registerAction(String action) {
		IntentFilter filter = new IntentFilter();
		filter.addAction(action);
		context.registerReceiver(this, filter);
	}

	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(AppUtil2.gpsUpdateAction)) {
			// Work is done only while the screen is resumed, and any exception is discarded.
			try {
				if (activity.isResumed) {
					// The route-drawn flag is cleared only when a route is drawn and none of the
					// other three flags is set.
					if (MapSearchActivity.routeDrawn && !MapSearchActivity.openFromZp && !activity.routeLoaded
							&& !MapSearchActivity.drawBusRoute)
						MapSearchActivity.routeDrawn = false;

					activity.refreshMap();
					activity.markerManager.getMarker(1);
					String[] names = MapSearchActivity.getSearchNames();
					activity.markerManager.setInfoTexts(names[0], names[1]);
				}
			} catch (Exception e) {
			}
		} else if (intent.getAction().equals(AppUtil2.refreshRealtimeAction)) {
			byte[] dataBytes = intent.getByteArrayExtra("RouteRTimeInfo");
			if (dataBytes != null) {
				activity.routeTimeInfo = LineInfo.fromBytes(dataBytes);
				if (MapSearchActivity.openFromZp)
					MapSearchActivity.refreshRouteInfo();

				if (MapSearchActivity.openFromZp && activity.isResumed) {
					MapSearchActivity.updateRouteTimes(activity);
				}
			}
		} else if (intent.getAction().equals(AppUtil2.setWaitingStationOkAction)) {
			if (MapSearchActivity.openFromZp) {
				activity.resetRouteView();
				activity.updateRouteView();
			}
		} else if (intent.getAction().equals(AppUtil2.redrawPoiAction)) {
			activity.refreshPoi();
		} else if (intent.getAction().equals(AppUtil2.finishMapSearchAction)) {
			activity.finish();
		}
	}
}
