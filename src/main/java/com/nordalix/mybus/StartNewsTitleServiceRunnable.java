/*
 * Waits 50 ms, then starts NewsTitleService from MainTabHostActivity with a plain intent that
 * carries no extras; an interrupt only shortens the wait.
 */
package com.nordalix.mybus;

import android.content.Intent;

final class StartNewsTitleServiceRunnable implements Runnable {
	final MainTabHostActivity activity;

	StartNewsTitleServiceRunnable(MainTabHostActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		try {
			Thread.sleep(50L);
		} catch (InterruptedException e) {
		}
		Intent serviceIntent = new Intent(activity, NewsTitleService.class);
		activity.startService(serviceIntent);
	}
}
