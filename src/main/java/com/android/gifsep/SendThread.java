package com.android.gifsep;

/**
 * Runs doSend off the main thread.
 */
final class SendThread extends Thread {

	final SendClickListener outer;

	SendThread(SendClickListener sendclicklistener) {
		outer = sendclicklistener;
	}

	@Override
	public final void run() {
		outer.activity.doSend();
	}
}
