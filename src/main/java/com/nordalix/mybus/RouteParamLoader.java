/*
 * Handles the reply to the line-station request on the route parameter screen. After the progress
 * dialog closes, a non-empty reply with result code 145 is parsed, and the first line's phone
 * field is split into stationNames. Any exception finishes the activity.
 */
package com.nordalix.mybus;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.DisplayDefaults;
import com.nordalix.mybus.defines.LineInfo;
import com.nordalix.mybus.defines.LineInfoList;

final class RouteParamLoader implements Runnable {
	
	final RouteParamActivity activity;

	RouteParamLoader(RouteParamActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		try {
			activity.dismissDialog();
			// Other result codes, or a null or empty reply, stop once the dialog is dismissed.
			if (activity.resultCode == 145 && activity.responseBytes != null && activity.responseBytes.length != 0) {
				LineInfoList lineInfoList = LineInfoList.fromBytes(activity.responseBytes);
				if (lineInfoList.getItems().size() > 0) {
					LineInfo line = (LineInfo)lineInfoList.getItems().elementAt(0);
					String phone = line.getPhone();
					activity.stationNames = AppUtil2.splitTrimmed(phone, DisplayDefaults.EMPTY_PLACEHOLDER);
					if (activity.addFavMode) {
						RouteParamActivity.showStationPicker(activity);
					} else if (activity.stationNames.size() == 0) {
						activity.dismissDialog();
						AppUtil2.showShortToast(activity, "没有该线路的站点数据");
						activity.dismissDialog();
						activity.finish();
					}
				} else {
					AppUtil2.showShortToast(activity, "没有该线路的站点数据");
					activity.finish();
				}
			}
		} catch (Exception e) {
			activity.finish();
		}
	}
	
}
