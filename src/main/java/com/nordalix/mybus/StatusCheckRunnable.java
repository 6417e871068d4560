/*
 * Rebuilds MainActivity's grid through initGrid only when UpdateChecker.status is 6; it does
 * nothing for any other status.
 */
package com.nordalix.mybus;

import com.nordalix.mybus.utils.UpdateChecker;

final class StatusCheckRunnable implements Runnable {
	final MainActivity activity;

	StatusCheckRunnable(MainActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		if (UpdateChecker.status == 6)
			activity.initGrid();
	}
}
