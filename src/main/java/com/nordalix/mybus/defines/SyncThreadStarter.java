/*
 * Starts a new thread that runs the activity's pendingRequest, which must be set before run is
 * called.
 */
package com.nordalix.mybus.defines;

/**
 * 线程启动器。
 */
final class SyncThreadStarter implements Runnable {
	final BaseActivity activity;

	SyncThreadStarter(BaseActivity baseactivity) {
		activity = baseactivity;
	}

	@Override
	public final void run() {
		new Thread(((BaseActivity) activity).pendingRequest).start();
	}
}
