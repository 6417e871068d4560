/*
 * Starts GuangGaoReadService with the activity's default params serialized into the
 * "GeneralParamVector" extra. getDefaultParams is called afresh on each run.
 */
package com.nordalix.mybus;

import android.content.Intent;

final class RouteResultAdStarter implements Runnable {
		
	final RouteResultActivity activity;

	RouteResultAdStarter(RouteResultActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		Intent service = new Intent(activity, GuangGaoReadService.class);
		service.putExtra("GeneralParamVector", activity.getDefaultParams().toBytes());
		activity.startService(service);
	}
	
}
