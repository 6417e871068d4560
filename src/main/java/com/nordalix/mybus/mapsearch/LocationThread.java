/*
 * Runs one nearby search off the UI thread, centered on the map camera, and reports the outcome to
 * the activity's uiHandler. The shared search type picks either a POI search or a stop search, and
 * result maps are built only when the search returns status 2. It then posts 10008 for that status
 * or 10009 otherwise, and MapSearchHandler turns these into onNearbySearchDone and route drawing.
 * The origin and the results live in static MapPointExtras and NearByListActivity state that other
 * screens share.
 */
package com.nordalix.mybus.mapsearch;

import android.os.Looper;
import android.os.Message;

import com.amap.api.maps.model.LatLng;

final class LocationThread extends Thread {
    final MapSearchActivity activity;

    LocationThread(MapSearchActivity activity) {
        this.activity = activity;
    }

    @Override
	public final void run() {
        // Looper.prepare lets code on this thread build Handlers; loop() at the end runs any
        // messages already queued, then the thread ends.
        Looper.prepare();
        try {
            // Use the camera's center as the nearby search origin.
            LatLng center = activity.aMap.getCameraPosition().target;
            String lat = String.valueOf(center.latitude);
            String lon = String.valueOf(center.longitude);
            // The shared origin is seeded only when no latitude has been stored yet, so an origin
            // chosen earlier is kept.
            if (MapPointExtras.lat.equals("")) {
                MapPointExtras.address = "地图中心";
                MapPointExtras.lat = lat;
                MapPointExtras.lng = lon;
            }
            int typeFlag = NearByActivity.isNearbyCategory(activity,
                    MapPointExtras.searchType);
            int status = 0;
            // A flag of 0 selects the POI search; any other value selects the stop search.
            if (typeFlag == 0) {
                status = NearByListActivity.searchPoi(activity, lat, lon);
                if (status == 2) {
                    NearByListActivity.buildPoiMaps();
                }
            } else {
                status = NearByListActivity.searchNearbyStops(lat, lon);
                if (status == 2) {
                    NearByListActivity.buildItemMaps();
                }
            }
            // When isRouteSwapped is set, no message is posted and the shared search state is
            // reset instead.
            if (!activity.isRouteSwapped) {
                if (status == 2) {
                    Message endMsg = new Message();
                    endMsg.what = 10008;
                    endMsg.obj = null;
                    activity.uiHandler.sendMessage(endMsg);
                    // When no page of results is loaded yet, page 0 of the full result maps is
                    // used.
                    if (MapPointExtras.results == null
                            || MapPointExtras.results.size() == 0) {
                        MapPointExtras.results = NearByListActivity
                                .pageItems(MapPointExtras.resultMaps, 0);
                        MapPointExtras.address = "地图中心";
                        MapPointExtras.lat = lat;
                        MapPointExtras.lng = lon;
                        System.out.println("初始坐标3:  " + lat);
                    }
                } else {
                    Message endMsg = new Message();
                    endMsg.what = 10009;
                    endMsg.obj = null;
                    activity.uiHandler.sendMessage(endMsg);
                }
            } else {
                NearByListActivity.resetState();
            }
        } catch (Exception e) {
            activity.uiHandler.sendEmptyMessage(10009);
        }
        // Runs for every outcome, whether success, failure, cancel or an exception.
        activity.onLocationThreadFinished();
        Looper.myLooper().quitSafely();
        Looper.loop();
    }
}
