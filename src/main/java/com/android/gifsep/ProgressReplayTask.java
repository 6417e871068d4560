/*
 * Keeps one step's arguments so a handler can run the next step later.
 */
package com.android.gifsep;

import cn.quaveza.mms.send.ProgressCounter;

/**
 * Deferred re-entry into the counter's setBounds with the saved arguments.
 */
final class ProgressReplayTask implements Runnable {

	private final float end;
	private final float start;
	private final int speed;
	private final int interval;
	final ProgressCounter outer;

	/**
	 * Arguments arrive as start, end, speed and interval and are replayed in that order; setBounds
	 * treats speed as the total span in seconds and interval as the step length in seconds.
	 */
	ProgressReplayTask(ProgressCounter progresstracker, float f, float f1, int i, int j) {
		outer = progresstracker;
		start = f;
		end = f1;
		speed = i;
		interval = j;
	}

	@Override
	public final void run() {
		outer.setBounds(start, end, speed, interval);
	}
}
