/*
 * After a 100 ms pause, replaces the three static collection vectors of ZhanPaiCollectionActivity
 * with empty ones, reloads the collections for the helper's MainActivity, and then refreshes that
 * activity's grid.
 */
package com.nordalix.mybus;

import com.nordalix.mybus.history.ZhanPaiCollectionActivity;

import java.util.Vector;

final class InitCollectionsRunnable implements Runnable {
	final MainActivity$BroadcastReceiverHelper helper;

	InitCollectionsRunnable(MainActivity$BroadcastReceiverHelper helper) {
		this.helper = helper;
	}

	public final void run() {
		try {
			Thread.sleep(100L);
		} catch (InterruptedException e) {
		}
		// The steps run in a fixed order: the vectors are emptied, then the reload runs, and
		// refreshGrid is called only after the reload returns.
		ZhanPaiCollectionActivity.collectedRoutes = new Vector();
		ZhanPaiCollectionActivity.collections = new Vector();
		ZhanPaiCollectionActivity.favorites = new Vector();

		ZhanPaiCollectionActivity.loadCollections(helper.activity);
		MainActivity.refreshGrid(helper.activity);
	}
}
