/*
 * Runnable that asks the main tab activity to request the advice count straight away, with no
 * sleep, unlike its sibling tasks.
 */
package com.nordalix.mybus;

final class HelperRunTask implements Runnable {
	final MainTabHostActivity$BroadcastReceiverHelper helper;
	
	HelperRunTask(MainTabHostActivity$BroadcastReceiverHelper helper) {
		this.helper = helper;
	}

	@Override 
	public final void run() {
		this.helper.activity.requestAdviceCount();
	}
}
