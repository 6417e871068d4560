/*
 * Broadcasts the finishMapSearchAction intent, then starts MapSearchActivity. Its extras set
 * OpenFromZP to true and, when RTimeActivity.routeInfo is non-null, add its serialized bytes under
 * RouteRTimeInfo.
 */
package com.nordalix.mybus;

import android.content.Intent;
import android.os.Bundle;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.mapsearch.MapSearchActivity;

final class RTimeOpenMapTask implements Runnable {
	final RTimeActivity activity;

	RTimeOpenMapTask(RTimeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		Intent finishIntent = new Intent(AppUtil2.finishMapSearchAction);
		activity.sendBroadcast(finishIntent);
		Intent intent = new Intent(activity, MapSearchActivity.class);
		Bundle extras = new Bundle();
		// A null routeInfo leaves the key out, so the started activity receives no RouteRTimeInfo
		// extra.
		if (RTimeActivity.routeInfo != null) {
			extras.putByteArray("RouteRTimeInfo", RTimeActivity.routeInfo.toBytes());
		}
		extras.putBoolean("OpenFromZP", true);
		intent.putExtras(extras);
		activity.startActivity(intent);
	}
}
