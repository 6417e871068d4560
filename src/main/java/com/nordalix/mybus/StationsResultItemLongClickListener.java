/*
 * On a long press, opens the route results for the pressed row's station name through AppUtil2,
 * with false as the third argument.
 */
package com.nordalix.mybus;

import android.view.View;
import android.widget.AdapterView;

import com.nordalix.mybus.defines.AppUtil2;

import java.util.HashMap;

final class StationsResultItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final StationsResultActivity activity;

    StationsResultItemLongClickListener(StationsResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // If the lookup or the open throws, the catch below ignores it and the press does
            // nothing.
            String stationName = ((HashMap) this.activity.stationItems.get(position)).get("StationName").toString();
            AppUtil2.openRouteResult(this.activity, stationName, false);
        } catch (Exception ignored) {
        }
        // Returning true consumes the press, so no normal click follows.
        return true;
    }
}
