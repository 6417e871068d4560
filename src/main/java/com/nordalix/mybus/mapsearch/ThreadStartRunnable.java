/*
 * Starts activity.searchRunnable on a new thread each time it runs, which keeps that work off the
 * caller's thread.
 */
package com.nordalix.mybus.mapsearch;

final class ThreadStartRunnable implements Runnable {
	final MapSearchActivity activity;

	ThreadStartRunnable(MapSearchActivity activity) {
		this.activity = activity;
	}

	@Override
    public final void run() {
		new Thread(activity.searchRunnable).start();
	}
}
