/*
 * Creates and executes a new WebPageLoadTask for MainActivity each time it runs.
 */
package com.nordalix.mybus;

final class StartWebPageLoadRunnable implements Runnable {
	final MainActivity activity;

	StartWebPageLoadRunnable(MainActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		new WebPageLoadTask(activity).execute();
	}
}
