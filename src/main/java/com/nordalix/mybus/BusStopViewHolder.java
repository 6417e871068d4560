package com.nordalix.mybus;

import android.widget.TextView;

/**
 * 站点建议一行中左右两个地点的视图与数据
 */
final class BusStopViewHolder {
	TextView leftView;
	TextView rightView;
	String leftId;
	String rightId;
	String leftLat;
	String leftLng;
	String rightLat;
	String rightLng;
	int leftPoiId;
	int rightPoiId;
	final StationParamBusStopAdapter adapter;

	private BusStopViewHolder(StationParamBusStopAdapter adapter) {
		this.adapter = adapter;
	}

	BusStopViewHolder(StationParamBusStopAdapter adapter, byte unused) {
		this(adapter);
	}
}
