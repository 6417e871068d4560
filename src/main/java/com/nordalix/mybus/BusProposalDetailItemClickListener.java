/*
 * Handles a tap on a detail row. A TYPE_ROUTE row becomes a SettingsRecord built from the row's
 * route fields; the record is kept in activity.routeSearchResult and its bytes open RTimeActivity.
 * Any other row hands its coordinates to MapSearchActivity through static fields and opens the
 * map.
 */
package com.nordalix.mybus;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.nordalix.mybus.defines.SettingsRecord;
import com.nordalix.mybus.mapsearch.MapSearchActivity;

import java.util.HashMap;

final class BusProposalDetailItemClickListener implements
        AdapterView.OnItemClickListener {
    final BusProposalDetailActivity activity;

    BusProposalDetailItemClickListener(
            final BusProposalDetailActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onItemClick(final AdapterView<?> adapterView,
            final View view, final int i, final long l) {
        // The cast needs itemData entries to be HashMap instances, not just any Map.
        final HashMap<String, Object> map = (HashMap<String, Object>) activity.itemData
                .get(i);
        final int listType = Integer.parseInt(map.get("ListItemType").toString());

        if (listType == activity.TYPE_ROUTE) {
            activity.routeSearchResult = new SettingsRecord();
            final String routeNumber = map.get("RouteNumber").toString();
            // Mapping: RouteNumber to code, UpperOrDown to phone, StationOrder to remark,
            // StartStationName to address; all four keys must be present.
            activity.routeSearchResult.setCode(routeNumber);
            activity.routeSearchResult.setPhone(map.get("UpperOrDown")
                    .toString());
            activity.routeSearchResult.setRemark(map.get("StationOrder")
                    .toString());
            activity.routeSearchResult.setAddress(map.get("StartStationName")
                    .toString());
            final Intent intent2 = new Intent();
            intent2.putExtra("BusLineQueryParam",
                    activity.routeSearchResult.toBytes());
            // CLEAR_TOP brings an RTimeActivity already in the task to the front and closes the
            // activities above it, instead of stacking another.
            intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent2.setClass(activity, RTimeActivity.class);
            activity.startActivity(intent2);
        } else {
            // Start, direct and walk rows all read Lat and Lng; a row of any other type opens the
            // map with both left as empty strings.
            String lat = "";
            String lng = "";
            if (listType == activity.TYPE_START) {
                lat = map.get("Lat").toString();
                lng = map.get("Lng").toString();
            } else if (listType == activity.TYPE_DIRECT) {
                lat = map.get("Lat").toString();
                lng = map.get("Lng").toString();
            } else if (listType == activity.TYPE_WALK) {
                lat = map.get("Lat").toString();
                lng = map.get("Lng").toString();
            }
            // The coordinates travel through static fields, so they must be set before
            // openMapActivity.
            MapSearchActivity.lat = lat;
            MapSearchActivity.lng = lng;
            activity.openMapActivity();
        }
    }
}
