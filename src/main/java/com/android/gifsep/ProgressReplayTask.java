package com.android.gifsep;

/**
 * Deferred re-entry into the activity's sendState.setBounds with the saved arguments.
 */
final class ProgressReplayTask implements Runnable {

	private final float end;
	private final float start;
	private final int speed;
	private final int interval;
	final ProgressTracker outer;

	ProgressReplayTask(ProgressTracker progresstracker, float f, float f1, int i, int j) {
		outer = progresstracker;
		start = f;
		end = f1;
		speed = i;
		interval = j;
	}

	@Override
	public final void run() {
		outer.activity.sendState.setBounds(start, end, speed, interval);
	}
}
