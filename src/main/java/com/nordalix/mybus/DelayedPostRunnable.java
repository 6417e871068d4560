/*
 * Waits 15 seconds, then posts MainActivity's collectionRunnable to its main handler; an interrupt
 * during the wait cancels the post.
 */
package com.nordalix.mybus;

final class DelayedPostRunnable implements Runnable {
	final MainActivity activity;

	DelayedPostRunnable(MainActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		try {
			Thread.sleep(15000L);

			activity.mainHandler.post(activity.collectionRunnable);
		} catch (InterruptedException e) {
		}
	}
}
