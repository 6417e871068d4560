/*
 * Applies a route detail reply and keeps refreshing. Code 145 with data replaces routeStops, sorts
 * each line's stations by distance and rebinds the list; unless the screen is stopped, refreshAll
 * then starts the next round.
 */
package com.nordalix.mybus;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.LineInfo;
import com.nordalix.mybus.defines.LineInfoList;

final class HcDetailRefresher implements Runnable {
	HcDetailRefresher(HcDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// A swapped route also ends the refresh loop, because refreshAll is skipped.
		if(activity.isRouteSwapped) {
			return;
		}
		if(activity.responseBytes != null && activity.resultCode == 145) {
			activity.routeStops = LineInfoList.fromBytes(activity.responseBytes);
			for(int i=0; i < activity.routeStops.getItems().size(); i++)
				AppUtil2.sortStationsByDistance(activity.routeStops.getItems().elementAt(i).getStops().getStations());
			activity.bindRouteAdapter();
		}
		if(!activity.stopped)
			activity.refreshAll(); // 继续刷新动态信息
	}

	final HcDetailActivity activity;
} // end class
