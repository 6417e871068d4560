/*
 * Handles a long press on a detail row. A TYPE_ROUTE row opens StationsResultActivity with a
 * SettingsRecord holding only the route number and direction. A walk row opens the route result
 * for its StartStationName. A start or direct row looks up the activity's start or end station
 * among the stored station names and opens that station's route result when the lookup returns 2.
 * Otherwise, and for any other row type, it opens the map at the row's coordinates.
 */
package com.nordalix.mybus;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.SettingsRecord;
import com.nordalix.mybus.mapsearch.MapSearchActivity;

import java.util.HashMap;

final class BusProposalDetailItemLongClickListener implements
        AdapterView.OnItemLongClickListener {
    final BusProposalDetailActivity activity;

    BusProposalDetailItemLongClickListener(
            final BusProposalDetailActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final boolean onItemLongClick(final AdapterView<?> adapterView,
            final View view, final int i, final long l) {
        final HashMap<String, Object> map = (HashMap<String, Object>) activity.itemData
                .get(i);

        // ListItemType is parsed before any branch, so every row map needs it.
        final int listType = Integer.parseInt(map.get("ListItemType").toString());

        if (listType == activity.TYPE_ROUTE) {
            if (map != null) {
                // Any exception while building or starting the intent is caught, and the long
                // press then ends with no screen opened.
                try {
                    final String routeNumber = map.get("RouteNumber")
                            .toString();
                    final SettingsRecord routeSearchResult = new SettingsRecord();
                    routeSearchResult.setCode(routeNumber);
                    routeSearchResult
                            .setPhone(map.get("UpperOrDown").toString());
                    final Intent intent = new Intent();
                    intent.putExtra("BusLineQueryParam",
                            routeSearchResult.toBytes());
                    intent.setClass(activity, StationsResultActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(intent);
                } catch (final Exception e) {
                }
            }
        } else {
            String station = null;
            String lat = "";
            String lng = "";
            String[] stationNames = null;
            int found = 0;
            if (listType == activity.TYPE_START) {
                station = activity.startStation;
                lat = map.get("Lat").toString();
                lng = map.get("Lng").toString();

                // Station names are reloaded on each long press. Only when indexOfStationOrNeg
                // returns exactly 2 does the route result open, and the method returns before
                // touching the map fields.
                stationNames = AppUtil2.loadStationNames(activity);
                found = AppUtil2.indexOfStationOrNeg(station, stationNames);
                if (found == 2) {
                    AppUtil2.openRouteResult(activity, station, false);
                    return true;
                }
            } else if (listType == activity.TYPE_DIRECT) {
                station = activity.endStation;
                lat = map.get("Lat").toString();
                lng = map.get("Lng").toString();

                stationNames = AppUtil2.loadStationNames(activity);
                found = AppUtil2.indexOfStationOrNeg(station, stationNames);
                if (found == 2) {
                    AppUtil2.openRouteResult(activity, station, false);
                    return true;
                }
            } else if (listType == activity.TYPE_WALK) {
                // Walk rows never open the map; they always open the route result for the row's
                // StartStationName.
                station = map.get("StartStationName").toString();
                AppUtil2.openRouteResult(activity, station, false);
                return true;
            }
            // Reached for start and direct rows whose lookup is not 2, and for rows of any other
            // type, which keep empty coordinates.
            MapSearchActivity.lat = lat;
            MapSearchActivity.lng = lng;
            activity.openMapActivity();
        }

        // Returning true marks the long press as consumed, so the list does not also deliver a
        // normal item click.
        return true;
    }
}
