/*
 * Waits 600 ms, then asks MainTabHostActivity to request the station version; an interrupt only
 * shortens the wait.
 */
package com.nordalix.mybus;

final class DelayedTabInitRunnable implements Runnable {
	final MainTabHostActivity activity;

	DelayedTabInitRunnable(MainTabHostActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		try {
			Thread.sleep(600L);
		} catch (InterruptedException e) {
		}
		activity.requestStationVersion();
	}
}
