/*
 * Animates send progress towards a target. setBounds takes one step, reports it and posts a
 * ProgressReplayTask to take the next step interval seconds later, until the deadline set by the
 * caller passes.
 */
package com.android.gifsep;

import cn.quaveza.mms.send.ProgressCounter;

final class ProgressTracker extends ProgressCounter {

	final MMSEditorActivity activity;
	private float startValue = -1F;

	ProgressTracker(MMSEditorActivity mmseditoractivity) {
		activity = mmseditoractivity;
	}

	// Steps the progress towards f1 and reschedules itself until the deadline has passed
	@Override
	public final void setBounds(float f, float f1, int i, int j) {
		if (f1 < f)
			return;
		// startValue is set on the first call only and then kept for the life of the tracker.
		if (startValue == -1F)
			startValue = f;
		if (System.currentTimeMillis() < deadline) {
			// With f=30, f1=45, i=8, j=1 and startValue 30, each step adds 15/8 = 1.875, giving
			// 30, 31.875, 33.75 and so on, one per second.
			float k = f + (f1 - startValue) / (float) (i / j);
			// A step below the current progress ends the chain.
			if (k < progress)
				return;
			onProgressChanged((int) k);
			activity.mainHandler.postDelayed(new ProgressReplayTask(this, k, f1, i, j), j * 1000);
		}
	}

	@Override
	public final void onProgressChanged(int i) {
		// Updates go to the main thread, and only those not below the current progress.
		if (i >= progress)
			activity.mainHandler.post(new ProgressUpdateTask(this, i));
	}
}
