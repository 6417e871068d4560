/*
 * Runnable that syncs all routes for MainTabHostActivity through AppUtil2.syncAllRoutes, with no
 * delay.
 */
package com.nordalix.mybus;

import com.nordalix.mybus.defines.AppUtil2;

final class InitContextRunnable implements Runnable {
	final MainTabHostActivity activity;

	InitContextRunnable(MainTabHostActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		AppUtil2.syncAllRoutes(activity);
	}
}
