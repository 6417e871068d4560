/*
 * Handles taps on a station row's KaiWang and DaoDa views. It first stores the row's station name
 * and a clamped next station order in the activity's query parameters. For a tap on either tip's
 * icon or text, it then builds a name string from the first line's stops at this row position and
 * passes it to openLockBus.
 */
package com.nordalix.mybus;

import android.view.View;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.LineInfo;

import java.util.Map;

final class StationsResultItemButtonClickListener implements View.OnClickListener {
    final StationsResultAdapter adapter;
    private final Map map;
    private final StationsResultViewHolder holder;
    private final int position;

    StationsResultItemButtonClickListener(StationsResultAdapter adapter, Map map, StationsResultViewHolder holder, int position) {
        this.adapter = adapter;
        this.map = map;
        this.holder = holder;
        this.position = position;
    }

                @Override
                public final void onClick(View view) {
                    String stationName = this.map.get("StationName").toString();
                    String stationOrder = this.map.get("stationOrder").toString();
                    // The order is advanced by one and pulled back if that passes the last
                    // station: with 10 stations, order 8 becomes 9, while order 9 becomes 10 and
                    // is clamped back to 9.
                    int currentOrder = Integer.parseInt(stationOrder) + 1;
                    if (currentOrder >= this.adapter.activity.stations.size()) {
                        currentOrder--;
                    }
                    stationOrder = String.valueOf(currentOrder);
                    this.adapter.activity.queryParam.setAddress(stationName);
                    this.adapter.activity.queryParam.setRemark(stationOrder);
                    // Only icon or text taps open a screen; a tap on the layout itself just
                    // updates the query parameters.
                    if (view == this.holder.kaiWangIcon || view == this.holder.kaiWangText) {
                        // elementAt(0) needs at least one line in routeInfo, otherwise it throws.
                        LineInfo lineInfo = (LineInfo) this.adapter.activity.routeInfo.getItems().elementAt(0);
                        if (lineInfo != null && lineInfo.getStops().getStations().size() > 0) {
                            String boardingInfo = AppUtil2.joinBoardingNames(lineInfo.getStops(), this.position);
                            this.adapter.activity.openLockBus(boardingInfo);
                        }
                    } else if (view == this.holder.daoDaIcon || view == this.holder.daoDaText) {
                        LineInfo lineInfo = (LineInfo) this.adapter.activity.routeInfo.getItems().elementAt(0);
                        if (lineInfo != null && lineInfo.getStops().getStations().size() > 0) {
                            String alightingInfo = AppUtil2.joinAlightingNames(lineInfo.getStops(), this.position);
                            this.adapter.activity.openLockBus(alightingInfo);
                        }
                    }
                }
}
