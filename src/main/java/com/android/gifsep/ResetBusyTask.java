/*
 * Main-thread task that clears the sending flag, then closes the send progress.
 */
package com.android.gifsep;

final class ResetBusyTask implements Runnable {

	final RequestCallback outer;

	ResetBusyTask(RequestCallback requestcallback) {
		outer = requestcallback;
	}

	@Override
	public final void run() {
		outer.activity.sending = false;
		outer.activity.dismissSendProgress();
	}
}
