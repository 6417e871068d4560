/*
 * Runnable that syncs all stations for MainTabHostActivity through AppUtil2.syncAllStations, with
 * no delay.
 */
package com.nordalix.mybus;

import com.nordalix.mybus.defines.AppUtil2;

final class InitAppRunnable implements Runnable {
	final MainTabHostActivity activity;

	InitAppRunnable(MainTabHostActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		AppUtil2.syncAllStations(activity);
	}
}
