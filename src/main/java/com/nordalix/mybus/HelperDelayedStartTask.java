/*
 * Runnable that waits 100 ms on its own thread and then asks the main tab activity to request the
 * station version.
 */
package com.nordalix.mybus;

final class HelperDelayedStartTask implements Runnable {
	final MainTabHostActivity$BroadcastReceiverHelper helper;
	
	HelperDelayedStartTask(MainTabHostActivity$BroadcastReceiverHelper helper) {
		this.helper = helper;
	}

	@Override 
	public final void run() {
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
		}
		// This runs even if the sleep is interrupted.
		this.helper.activity.requestStationVersion();
	}
}
