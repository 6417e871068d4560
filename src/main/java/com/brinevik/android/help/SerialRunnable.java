/*
 * Wraps one task so its executor's scheduleNext runs in finally, which keeps the queue moving even
 * when the task throws.
 */
package com.brinevik.android.help;

final class SerialRunnable implements Runnable {
	private final Runnable runnable;
	final SerialExecutor executor;

	SerialRunnable(SerialExecutor serialExecutor,
			Runnable task) {
		executor = serialExecutor;
		runnable = task;
	}

	@Override
	public final void run() {
		try {
			runnable.run();
		} finally {
			executor.scheduleNext();
		}
	}
}
