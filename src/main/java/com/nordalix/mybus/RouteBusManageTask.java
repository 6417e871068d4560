/*
 * An AsyncTask that can be posted as a Runnable: run() executes the task, and its background step
 * starts a separate thread on activity.routeAdapter.
 */
package com.nordalix.mybus;

import android.os.AsyncTask;

final class RouteBusManageTask extends AsyncTask implements Runnable {
	
	final RouteBusManageActivity activity;

	RouteBusManageTask(RouteBusManageActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object... arg0) {
		Thread thread = new Thread(activity.routeAdapter);
		thread.start();
		return null;
	}

	public final void run() {
		// An AsyncTask instance can be executed only once, so a second run() on the same object
		// throws IllegalStateException.
		execute();
	}
	
}
