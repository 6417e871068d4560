package com.nordalix.mybus.mapsearch;

import android.content.Intent;
import android.view.View;

/**
 * The map button of a place's detail: marks the place on the map screen.
 */
final class DetailMapClickListener implements View.OnClickListener {
	final NearByDetail activity;
	final String name;
	final String address;
	final String lat;
	final String lng;

	DetailMapClickListener(NearByDetail activity, String name, String address, String lat, String lng) {
		this.activity = activity;
		this.name = name;
		this.address = address;
		this.lat = lat;
		this.lng = lng;
	}

	@Override
	public final void onClick(View v) {
		MapPointExtras.pointName = name;
		MapPointExtras.pointAddress = address;
		MapSearchActivity.lat = lat;
		MapSearchActivity.lng = lng;
		MapSearchActivity.locationSelected = true;
		Intent intent = new Intent(activity, MapSearchActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		activity.startActivity(intent);
	}
}
