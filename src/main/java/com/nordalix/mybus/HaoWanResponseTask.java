package com.nordalix.mybus;

/**
 * Answer task of HaoWanActivity: the screen sends no request of its own, so an answer only closes
 * the wait dialog.
 */
final class HaoWanResponseTask implements Runnable {
	final HaoWanActivity activity;

	HaoWanResponseTask(HaoWanActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.dismissDialog();
	}
}
