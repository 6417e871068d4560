/*
 * Runnable that applies a fetched response for the detail activity, but only when its resultCode
 * is 26. Null or empty bytes reset MapSearchActivity.currentRecord to a new SettingsRecord.
 * Otherwise the bytes are parsed as a StationList, whose stations go to
 * MapSearchActivity.stationPoints before refreshInfo runs.
 */
package com.nordalix.mybus;

import com.nordalix.mybus.defines.SettingsRecord;
import com.nordalix.mybus.defines.StationList;
import com.nordalix.mybus.mapsearch.MapSearchActivity;

final class RTDetailRouteLoadTask implements Runnable {
	final RTDetailActivity activity;

	RTDetailRouteLoadTask(RTDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			if (activity.resultCode == 26) {
				if ((activity.responseBytes == null) || (activity.responseBytes.length == 0)) {
					MapSearchActivity.currentRecord = new SettingsRecord();
				} else {
					StationList lineList = StationList.fromBytes(activity.responseBytes);
					MapSearchActivity.stationPoints = lineList.getStations();
					activity.refreshInfo();
				}
			}
		} catch (Exception e) {
		}
	}
}
