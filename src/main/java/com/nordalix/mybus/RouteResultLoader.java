/*
 * Processes a reply on the route result screen according to responseType. Types 25, 30 and 158
 * carry line records: they fill routeList and realTimeRoutes, set the title, and then either
 * reveal the layouts or wait for real-time data. An empty reply or zero progress shows
 * emptyMessage and finishes the screen. Type 145 carries real-time data, which is stored with
 * coordinates, triggers the first route build and leaves the screen busy. Any exception finishes
 * the activity.
 */
package com.nordalix.mybus;

import android.view.View;
import android.widget.TextView;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.BusLineRecord;
import com.nordalix.mybus.defines.LineInfoList;
import com.nordalix.mybus.defines.RecordCollection;

import java.util.Vector;

final class RouteResultLoader implements Runnable {
		
	final RouteResultActivity activity;

	RouteResultLoader(RouteResultActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		try {
			if (activity.responseType == 25
					|| activity.responseType == 30
					|| activity.responseType == 158) {
				activity.dismissDialog();
				if (activity.responseData != null && activity.responseData.length != 0) {
					RecordCollection collection = RecordCollection.fromBytes(activity.responseData);
					Vector<BusLineRecord> lines = collection.getItems();
					// Unless the screen was opened from a station, every line's remark is
					// overwritten with the queried station name.
					if (!activity.fromStationTag) {
						for (int i=0; i<lines.size(); i++)
							lines.get(i).setRemark(activity.queryParam.getAddress());
					}
					
					if (lines.size() > 0) {
						BusLineRecord fitstLine = (BusLineRecord)lines.get(0);
						// The title becomes the first line's remark. For example, with
						// fromStationTag false and address "X" it is "X", while an empty address
						// leaves the existing title because of the check below.
						activity.pageTitle = fitstLine.getRemark();
					}
					
					TextView textView = (TextView)activity.findViewById(R.id.title);
					if ((activity.pageTitle != null) && (!activity.pageTitle.equals("")))
						textView.setText(activity.pageTitle);
					
					AppUtil2.copyLinesToStations(lines, activity.routeList);
					// The routeList contents are appended to realTimeRoutes on each reply.
					activity.realTimeRoutes.addAll(activity.routeList);
					if (activity.getProgress() > 0) {
						// An empty station name on a non-158 reply waits for real-time data instead of
						// showing the layout. Default params are loaded only once, while
						// resultCache is null.
						if ((activity.queryParam.getAddress().equals(""))
							&& 	(activity.responseType != 158)) {
							if (activity.resultCache == null) {
								try {
									RouteResultActivity.initQueryParam(activity);
									activity.onRecordsLoaded(activity.getDefaultParams());
								} catch (Exception e) {};
							}
							
							return;
						} else {
							activity.stationLayout.setVisibility(View.VISIBLE);
							activity.headerView.setVisibility(View.VISIBLE);
							activity.bottomLayout.setVisibility(View.VISIBLE);
							activity.setBusy(false);
							return;
						}
					}
				}
				
				// Reached when the reply is null or empty, or when getProgress() is not above
				// zero.
				AppUtil2.showLongToast(activity, activity.emptyMessage);
				activity.finish();
						
			} else if (activity.responseType == 145) {
				if (activity.responseData != null && !(activity.responseData.length == 0)) {
					activity.realTimeData = LineInfoList.fromBytes(activity.responseData);
					AppUtil2.fillCoordinates(activity, activity.realTimeData);
					activity.getProgress();
					// onComplete and refreshRoutes run only while routeLoaded is false.
					if (!activity.routeLoaded) {
						RouteResultActivity.onComplete(activity);
						activity.refreshRoutes();
						activity.getProgress();
					}
					
					if (activity.resultCache == null) {
						try {
							RouteResultActivity.initQueryParam(activity);
							activity.onRecordsLoaded(activity.getDefaultParams());
						} catch (Exception e) {};
					}
				}
				
				// The screen is marked busy even when the real-time reply is null or empty.
				activity.setBusy(true);
			}
		} catch (Exception e) {
			activity.finish();
		}
	}
	
}
