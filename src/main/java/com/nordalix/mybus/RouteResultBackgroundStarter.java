/*
 * Starts a new thread running activity.realTimeQueryTask, and each run creates another thread on
 * that same Runnable.
 */
package com.nordalix.mybus;

final class RouteResultBackgroundStarter implements Runnable {
	
	final RouteResultActivity activity;

	RouteResultBackgroundStarter(RouteResultActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		Thread thread = new Thread(activity.realTimeQueryTask);
		thread.start();
	}
	
}
