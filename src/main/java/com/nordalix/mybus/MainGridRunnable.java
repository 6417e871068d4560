package com.nordalix.mybus;

/**
 * Rebuilds the home grid on the thread that owns the handler it is posted to.
 */
final class MainGridRunnable implements Runnable {
	final MainActivity activity;

	MainGridRunnable(MainActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		activity.initGrid();
	}
}
