/*
 * Starts the activity's searchRequest on a new thread each time it runs, which keeps the request
 * off the caller's thread.
 */
package com.nordalix.mybus;

final class ThreadStartRunnable implements Runnable {
	ThreadStartRunnable(HcResultActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		new Thread(activity.searchRequest).start();
	}

	final HcResultActivity activity;
	
} // end class
