/*
 * Runnable that blocks its thread for one second and then has the main tab activity load its
 * stations.
 */
package com.nordalix.mybus;

final class HelperDelayedPromptTask implements Runnable {
	final MainTabHostActivity$BroadcastReceiverHelper helper;
	
	HelperDelayedPromptTask(MainTabHostActivity$BroadcastReceiverHelper helper) {
		this.helper = helper;
	}

	@Override 
	public final void run() {
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
		}
		// An interrupt only cuts the wait short, and the stations still load.
		this.helper.activity.loadStations();
	}
}
