/*
 * After a 100 ms pause on the running thread, syncs all stations through AppUtil2.syncAllStations.
 * An interrupt only shortens the pause.
 */
package com.nordalix.mybus;

import com.nordalix.mybus.defines.AppUtil2;

final class SelectCitySplashRunnable implements Runnable {
	
	final SelectCityActivity activity;

	SelectCitySplashRunnable(SelectCityActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		try {
			Thread.sleep(100L);
		} catch (InterruptedException ignored) { }
		
		AppUtil2.syncAllStations(activity);
	}
	
}
