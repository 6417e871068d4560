/*
 * Starts a new thread running activity.queryTask, so the query runs off the caller's thread.
 */
package com.nordalix.mybus;

final class RouteResultQueryStarter implements Runnable {
	
	final RouteResultActivity activity;

	RouteResultQueryStarter(RouteResultActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		Thread queryThread = new Thread(activity.queryTask);
		queryThread.start();
	}
	
}
