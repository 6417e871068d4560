/*
 * Opens the realtime screen for the tapped route row. It copies the route name, direction, stop
 * order and start station from the row map into a new query record kept on the activity, then
 * passes that record's bytes as BusLineQueryParam.
 */
package com.nordalix.mybus;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.SettingsRecord;

import java.util.HashMap;

final class HcDetailItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	HcDetailItemClickListener(HcDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		@SuppressWarnings("rawtypes")
		HashMap item = (HashMap)activity.routeListView.getItemAtPosition(position);
		// busQuery is replaced on every tap, so the activity holds the query of the last tapped
		// row.
		activity.busQuery = new SettingsRecord();
		String routeIDs = (String)item.get("Route");
		// The Route value goes through extractStationName before it becomes the query code.
		activity.busQuery.setCode(AppUtil2.extractStationName(routeIDs));
		activity.busQuery.setPhone((String)item.get("UpperOrDown"));
		activity.busQuery.setRemark((String)item.get("StationOrder"));
		activity.busQuery.setAddress((String)item.get("StartStationName"));
		Intent intent = new Intent();
		intent.putExtra("BusLineQueryParam", activity.busQuery.toBytes());
		//完全清除其他页面
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		intent.setClass(activity, RTimeActivity.class);
		activity.startActivity(intent);

	}

	final HcDetailActivity activity;
} // end class
