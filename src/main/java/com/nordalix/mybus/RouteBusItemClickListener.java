/*
 * Shows a detail dialog for a tapped route row. The row's item is a HashMap whose "RouteBusStatus"
 * entry holds a RouteSegment. The segment's station name and direction fill the message of a
 * CustomDialogBuilder dialog whose OK button has no listener.
 */
package com.nordalix.mybus;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.nordalix.mybus.defines.CustomDialogBuilder;
import com.nordalix.mybus.defines.RouteSegment;

import java.util.HashMap;

final class RouteBusItemClickListener implements OnItemClickListener {
	final RouteBusManageActivity activity;
	RouteBusItemClickListener(RouteBusManageActivity activity){
		this.activity=activity;
	}
	public final void onItemClick(AdapterView<?> arg0, View view,
			int arg2, long arg3) {
		// The cast is unchecked, so a row item of another type throws ClassCastException here.
		@SuppressWarnings("unchecked")
		HashMap<String, Object> map = (HashMap<String, Object>) (activity.routeListView
				.getItemAtPosition(arg2));
		RouteSegment segment = (RouteSegment) map
				.get("RouteBusStatus");
		CustomDialogBuilder b = new CustomDialogBuilder(
				activity);
		b.setTitle("线路详情")
				.setMessage(
						"发车间隔：" + segment.getStationName() + "\n"
								+ "线路说明：" + segment.getDirection())
				.setPositiveButton("确定", null).show();
	}

}
