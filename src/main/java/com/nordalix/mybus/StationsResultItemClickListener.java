/*
 * On a row tap, stores the row's station name and order in the activity's query parameters and
 * opens the unlocked real-time screen with an empty first argument and a fixed label.
 */
package com.nordalix.mybus;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

final class StationsResultItemClickListener implements AdapterView.OnItemClickListener {
    final StationsResultActivity activity;

    StationsResultItemClickListener(StationsResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String stationName;
        // Position indexes stationItems directly, which assumes the list has no header rows in
        // front of it.
        HashMap map = (HashMap) this.activity.stationItems.get(position);
        stationName = map.get("StationName").toString();
        String stationOrder = map.get("stationOrder").toString();
        // The order is passed as stored, without the plus-one step the row button listener
        // applies.
        this.activity.queryParam.setAddress(stationName);
        this.activity.queryParam.setRemark(stationOrder);
        this.activity.openRealTimeUnlocked("", "等车站：");
    }
}
