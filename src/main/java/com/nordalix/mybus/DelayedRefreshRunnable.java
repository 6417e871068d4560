/*
 * Waits 50 ms, then saves the app parameters for MainActivity through ParamStore.saveParams; an
 * interrupted sleep saves at once rather than skipping the save.
 */
package com.nordalix.mybus;

import com.nordalix.mybus.defines.ParamStore;

final class DelayedRefreshRunnable implements Runnable {
	final MainActivity activity;

	DelayedRefreshRunnable(MainActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		try {
			Thread.sleep(50L);
		} catch (InterruptedException e) {
		}
		ParamStore.saveParams(activity);
	}
}
