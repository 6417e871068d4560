/*
 * Timer job that finishes the given activity; it runs on the Timer's own thread.
 */
package com.android.gifsep.mms.statuspage;

import java.util.TimerTask;

final class FinishTask extends TimerTask {

	final MmsSendStatusActivity activity;

	FinishTask(MmsSendStatusActivity activity) {

		this.activity = activity;

	}

	@Override
	public final void run() {

		activity.finish();

	}

}
