package com.nordalix.mybus.mapsearch;

/**
 * Searches the walking legs of the shown plan, one after the other.
 */
final class WalkRouteSearchRunnable implements Runnable {
	final MapSearchActivity activity;

	WalkRouteSearchRunnable(MapSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.searchWalkRoutes();
	}
}
