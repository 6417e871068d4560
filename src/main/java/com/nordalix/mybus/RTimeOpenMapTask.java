package com.nordalix.mybus;

import android.content.Intent;
import android.os.Bundle;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.mapsearch.MapSearchActivity;

/**
 * Closes any open map search, then opens a fresh one with the current route.
 */
final class RTimeOpenMapTask implements Runnable {
	final RTimeActivity activity;

	RTimeOpenMapTask(RTimeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		Intent localIntent1 = new Intent(AppUtil2.finishMapSearchAction);
		// Broadcast first, so an older map search instance finishes before the new one starts.
		activity.sendBroadcast(localIntent1);
		Intent localIntent2 = new Intent(activity, MapSearchActivity.class);
		Bundle localBundle = new Bundle();
		// With no route info the map opens without route data but still flagged OpenFromZP.
		if (RTimeActivity.routeInfo != null) {
			localBundle.putByteArray("RouteRTimeInfo", RTimeActivity.routeInfo.toBytes());
		}
		localBundle.putBoolean("OpenFromZP", true);
		localIntent2.putExtras(localBundle);
		activity.startActivity(localIntent2);
	}
}
