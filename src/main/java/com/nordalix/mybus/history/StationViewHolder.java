package com.nordalix.mybus.history;

import android.widget.ImageView;
import android.widget.TextView;

import com.nordalix.mybus.defines.MyTextView;

/**
 * The views of one favourite row.
 */
final class StationViewHolder {
	final StationCollectionAdapter adapter;
	TextView indexView;
	TextView stationView;
	MyTextView routeInfoView;
	TextView firstBusLabel;
	TextView firstBusView;
	TextView nextBusLabel;
	TextView nextBusView;
	ImageView iconView;

	private StationViewHolder(StationCollectionAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * The byte argument is ignored and only selects this constructor.
	 */
	StationViewHolder(StationCollectionAdapter adapter, byte b) {
		this(adapter);
	}
}
