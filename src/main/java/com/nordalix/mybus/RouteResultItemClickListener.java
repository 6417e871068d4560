package com.nordalix.mybus;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.BusStopInfo;

import java.util.HashMap;

final class RouteResultItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	
	final RouteResultActivity activity;

	RouteResultItemClickListener(RouteResultActivity activity) {
		this.activity = activity;
	}

	public final void onItemClick(AdapterView arg0, View chillView, int position, long id) {
		HashMap chillData = (HashMap)activity.routeItems.get(position);
		BusStopInfo line = (BusStopInfo)chillData.get("BusRoute");
		// Lines without an end name are rejected before the query param is changed.
		if ((line.getEndName() == null) || (line.getEndName().trim().equals(""))) {
			AppUtil2.showShortToast(activity, "该线路信息不完整，请选择其它线路");
			return;
		}
				
		String time = chillData.get("BeginEndTime").toString();
		// The code, phone and address fields are filled from name, direction and ticket (the
		// station) in that order, and the next screen reads them from the serialized param.
		activity.queryParam.setCode(line.getLineName());
		activity.queryParam.setPhone(line.getFirstTime());
		activity.queryParam.setAddress(line.getTicket());
		Intent intent = new Intent();
		intent.putExtra("BusLineQueryParam", activity.queryParam.toBytes());
		intent.putExtra("BeginEndTime", time);
		// In select-only mode or favourites mode the param is returned with RESULT_OK (-1).
		// Otherwise station queries open real-time and others open the station list.
		if (activity.onlySelectRoute) {
			activity.setResult(-1, intent);
			activity.finish();
		} else
			if ((activity.fromStationTag)
					|| (!activity.queryParam.getAddress().equals(""))) {
				if (activity.addToFavorites) {
					activity.setResult(-1, intent);
					activity.finish();
				} else {
					intent.setClass(activity, RTimeActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					activity.startActivity(intent);
				}
			} else if (activity.addToFavorites) {
				activity.setResult(-1, intent);
				activity.finish();
			} else {
				intent.setClass(activity, StationsResultActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.startActivity(intent);
			}
	}
	
}
