/*
 * Runnable whose run does nothing; it is posted for planned schedules.
 */
package com.android.gifsep;

final class EmptyTask implements Runnable {

	final RequestCallback outer;

	EmptyTask(RequestCallback requestcallback) {
		outer = requestcallback;
	}

	@Override
	public final void run() {
	}
}
