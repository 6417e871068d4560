/*
 * Starts the detail activity's nearbyTask on a new background thread each time it runs.
 */
package com.nordalix.mybus;

final class RTDetailThreadStarter implements Runnable {
	final RTDetailActivity activity;

	RTDetailThreadStarter(RTDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		new Thread(activity.nearbyTask).start();
	}
}
