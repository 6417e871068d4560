/*
 * Runs submitted tasks one at a time on AsyncTask's shared thread pool. Each task is wrapped in a
 * SerialRunnable that starts the next queued task when it finishes.
 */
package com.brinevik.android.help;

import java.util.concurrent.Executor;

final class SerialExecutor implements Executor {
	final ArrayDeque<Runnable> tasks = new ArrayDeque<Runnable>();
	Runnable active;

	@Override
	public final synchronized void execute(Runnable runnable) {
		tasks.offer(new SerialRunnable(this, runnable));
		if (active == null) {
			scheduleNext();
		}
	}

	protected final synchronized void scheduleNext() {
		// Sets active to null when the queue is empty, so the next execute call starts again.
		if ((active = tasks.poll()) != null) {
			AsyncTask.THREAD_POOL_EXECUTOR.execute(active);
		}
	}
}
