/*
 * Applies results from background work to the map screen on the thread that owns this handler's
 * Looper. Location codes 10001, 10002 and 10004 each store a point as decimal-degree strings in
 * MapPointExtras and replace the single center marker. Code 10007 collects walk routes, 10008 and
 * 10009 close a nearby search, and 10010 and 10011 finish a screenshot by either sharing or
 * showing it. Codes not listed are ignored.
 */
package com.nordalix.mybus.mapsearch;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.amap.api.location.core.GeoPoint;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.route.WalkRouteResult;
import com.nordalix.mybus.R;
import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.SearchRequest;

import java.io.File;

final class MapSearchHandler extends Handler {
    final MapSearchActivity activity;

    MapSearchHandler(MapSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 10001:
            // A null obj leaves all state untouched.
            GeoPoint point = (GeoPoint) msg.obj;
            if (point != null) {
                // lastLocation is stored first because codes 10002 and 10004 read it instead of
                // taking a point from the message, so one of them needs an earlier assignment such
                // as this one.
                activity.lastLocation = point;
                activity.snapMapCenterTo(point);
                MapSearchActivity.locationSet = true;
                // E6 values are micro-degrees: 39915000 / 1000000 gives 39.915, and the
                // concatenation turns it into "39.915".
                MapPointExtras.pointLat = String.valueOf((double) point.getLatitudeE6()
                        / 1000000 + "");
                MapPointExtras.pointLng = String.valueOf((double) point
                        .getLongitudeE6() / 1000000 + "");
                MapPointExtras.pointName = "正在搜索...";
                MapPointExtras.pointAddress = "";
                MapPointExtras.searchRecord = AppUtil2.defaultMapSearchRecord();
                // The old manager's markers are cleared before the manager is replaced, so only
                // one center marker stays on the map.
                if (activity.markerManager != null) {
                    activity.markerManager.clearMarkers();
                    activity.markerManager = null;
                }
                LatLng itemPos = new LatLng(
                        (double) point.getLatitudeE6() / 1000000,
                        (double) point.getLongitudeE6() / 1000000);
                activity.poiInfo = new PoiInfo(itemPos, "正在搜索...", "");
                activity.markerManager = new NearbyMarkerManager(activity,
                        activity.aMap);
                SearchRequest req = new SearchRequest(activity.markerManager,
                        false, "", null, null);
                activity.markerManager.addMarker(activity.poiInfo,
                        R.drawable.center, req, 1.0f);
                // The fresh manager holds just the marker added above when its info is shown at
                // index 0.
                activity.markerManager.showMarkerInfo(0);
            }
            break;
        case 10002: {
            MapSearchActivity.locationSet = true;
            // Same steps as 10001, but the point comes from lastLocation and the label is the
            // address text carried in msg.obj.
            String addressStr = (String) msg.obj;
            MapPointExtras.pointLat = String.valueOf((double) activity.lastLocation
                    .getLatitudeE6() / 1000000 + "");
            MapPointExtras.pointLng = String.valueOf((double) activity.lastLocation
                    .getLongitudeE6() / 1000000 + "");
            MapPointExtras.pointName = addressStr;
            MapPointExtras.pointAddress = "";
            MapPointExtras.searchRecord = AppUtil2.defaultMapSearchRecord();
            if (activity.markerManager != null) {
                activity.markerManager.clearMarkers();
                activity.markerManager = null;
            }
            LatLng itemPos = new LatLng(
                    (double) activity.lastLocation.getLatitudeE6() / 1000000,
                    (double) activity.lastLocation.getLongitudeE6() / 1000000);
            activity.poiInfo = new PoiInfo(itemPos, addressStr, "");
            activity.markerManager = new NearbyMarkerManager(activity,
                    activity.aMap);
            SearchRequest req = new SearchRequest(activity.markerManager,
                    false, "", null, null);
            activity.markerManager.addMarker(activity.poiInfo,
                    R.drawable.center, req, 1.0f);
            activity.markerManager.showMarkerInfo(0);
            break;
        }
        case 10004: {
            // Same steps again, with a fixed label and no payload read from the message.
            MapSearchActivity.locationSet = true;
            MapPointExtras.pointLat = String.valueOf((double) activity.lastLocation
                    .getLatitudeE6() / 1000000 + "");
            MapPointExtras.pointLng = String.valueOf((double) activity.lastLocation
                    .getLongitudeE6() / 1000000 + "");
            MapPointExtras.pointName = "参考点";
            MapPointExtras.pointAddress = "";
            MapPointExtras.searchRecord = AppUtil2.defaultMapSearchRecord();
            if (activity.markerManager != null) {
                activity.markerManager.clearMarkers();
                activity.markerManager = null;
            }
            LatLng itemPos = new LatLng(
                    (double) activity.lastLocation.getLatitudeE6() / 1000000,
                    (double) activity.lastLocation.getLongitudeE6() / 1000000);
            activity.poiInfo = new PoiInfo(itemPos, "参考点", "");
            activity.markerManager = new NearbyMarkerManager(activity,
                    activity.aMap);
            SearchRequest req = new SearchRequest(activity.markerManager,
                    false, "", null, null);
            activity.markerManager.addMarker(activity.poiInfo,
                    R.drawable.center, req, 1.0f);
            activity.markerManager.showMarkerInfo(0);
            break;
        }
        case 10007:
            WalkRouteResult walkRouteResult = (WalkRouteResult) msg.obj;
            // Every walk route is kept in walkRouteResults; it is drawn onto the map at once only
            // when routeReady is set.
            activity.walkRouteResults.add(walkRouteResult);
            if (activity.routeReady) {
                activity.mergeWalkRouteResult(walkRouteResult, activity.aMap);
            }
            break;
        case 10008:
            // LocationThread posts this when the search status is 2; routes are drawn only if
            // routeReady is already set.
            activity.onNearbySearchDone();
            if (activity.routeReady) {
                activity.drawRoutes();
            }
            break;
        case 10009:
            // LocationThread posts this on any other status or on an exception, and no routes are
            // drawn.
            activity.onNearbySearchDone();
            break;
        case 10010:
            // The array holds a directory at index 0 and a file name at index 1, which are joined
            // into one File; null means the capture failed.
            String[] screenshotPaths = (String[]) msg.obj;
            // shareMode decides whether a capture is shared or shown in the app, and it also picks
            // the matching error text.
            if (activity.shareMode) {
                if (screenshotPaths != null) {
                    AppUtil2.shareImage("分享地图", Uri.fromFile(new File(
                            screenshotPaths[0], screenshotPaths[1])), activity);
                } else {
                    Toast.makeText(activity, "地图保存失败，不能进行好友分享，请检查SD卡",
                            Toast.LENGTH_SHORT).show();
                }
            } else {
                if (screenshotPaths != null) {
                    MapSearchActivity.showScreenshot(activity, screenshotPaths[0],
                            screenshotPaths[1]);
                } else {
                    Toast.makeText(activity, "截屏失败，请检查SD卡",
                            Toast.LENGTH_SHORT).show();
                }
            }
            break;
        case 10011:
            // This is the failure case without paths; the toast text follows shareMode the same
            // way as a null array does in 10010.
            if (activity.shareMode) {
                Toast.makeText(activity, "地图保存失败，不能进行好友分享，请检查SD卡",
                        Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity, "截屏失败，请检查SD卡", Toast.LENGTH_SHORT)
                        .show();
            }
            break;
        }
    }
}
