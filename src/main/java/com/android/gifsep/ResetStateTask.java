/*
 * Main-thread task with the same two steps as the busy reset, but in the other order: it closes
 * the progress first, then clears sending.
 */
package com.android.gifsep;

final class ResetStateTask implements Runnable {

	final RequestCallback outer;

	ResetStateTask(RequestCallback requestcallback) {
		outer = requestcallback;
	}

	@Override
	public final void run() {
		outer.activity.dismissSendProgress();
		outer.activity.sending = false;
	}
}
