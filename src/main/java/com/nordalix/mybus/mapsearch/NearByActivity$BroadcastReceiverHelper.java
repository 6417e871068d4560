/*
 * Receives address-for-point broadcasts for the nearby search screen. A reply is applied only if
 * its Lat and Lng extras equal the screen's coordinates as strings and the screen's name still
 * holds the fixed placeholder, so mismatched or later replies leave the title alone.
 */
package com.nordalix.mybus.mapsearch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.nordalix.mybus.defines.AppUtil2;

public class NearByActivity$BroadcastReceiverHelper extends BroadcastReceiver {

	final NearByActivity activity;
	Context context = null;

	public NearByActivity$BroadcastReceiverHelper(NearByActivity nearByActivity, Context context) {
		activity = nearByActivity;
		this.context = context;
	}

	public final void registerAction(String action) {
		IntentFilter filter = new IntentFilter();
		filter.addAction(action);
		context.registerReceiver(this, filter);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(AppUtil2.addressByPointAction)) {
			String lat = intent.getStringExtra("Lat");
			String lng = intent.getStringExtra("Lng");
			String address = intent.getStringExtra("Address");
			// Both coordinate extras must be present, because equals is called on them.
			if (lat.equals(activity.latitude) && lng.equals(activity.longitude) && activity.addressName.equals("地图中心")) {
				activity.addressName = address;
				activity.showSearchTitle(address);
			}
		}
	}
}
