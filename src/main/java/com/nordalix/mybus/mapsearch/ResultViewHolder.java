package com.nordalix.mybus.mapsearch;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one nearby result row.
 */
final class ResultViewHolder {
	final NearByListActivity activity;
	ImageView icon;
	TextView nameView;
	TextView addressView;
	TextView distanceView;
	TextView latView;
	TextView lngView;
	TextView telView;
	ImageView detailButton;
	TextView typeView;
	TextView indexView;

	ResultViewHolder(NearByListActivity activity) {
		this.activity = activity;
	}
}
