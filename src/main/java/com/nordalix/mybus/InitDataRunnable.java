/*
 * Loads subscriber info and registers if needed, printing any exception, and then refreshes
 * MainActivity's grid whether or not those steps failed.
 */
package com.nordalix.mybus;

final class InitDataRunnable implements Runnable {
	final MainActivity activity;

	InitDataRunnable(MainActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		try {
			activity.loadSubscriberInfo(activity);
			activity.registerIfNeeded();
		} catch (Exception e) {
			e.printStackTrace();
		}

		MainActivity.refreshGrid(activity);

		MainActivity.noOp();
	}
}
