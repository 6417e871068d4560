/*
 * Starts the activity's request2 runnable on a new background thread each time it runs.
 */
package com.nordalix.mybus;

final class RTimeThreadStarter implements Runnable {
	final RTimeActivity activity;

	RTimeThreadStarter(RTimeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		new Thread(this.activity.request2).start();
	}
}
