/*
 * Waits 50 ms and then loads the saved collections for MainActivity through
 * ZhanPaiCollectionActivity.loadCollections; an interrupted sleep only makes the load start early.
 */
package com.nordalix.mybus;

import com.nordalix.mybus.history.ZhanPaiCollectionActivity;

final class DelayedCollectionLoadRunnable implements Runnable {
	final MainActivity activity;

	DelayedCollectionLoadRunnable(MainActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		try {
			Thread.sleep(50L);
		} catch (InterruptedException e) {
		}
		ZhanPaiCollectionActivity.loadCollections(activity);
	}
}
