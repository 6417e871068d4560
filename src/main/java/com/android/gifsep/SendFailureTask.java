/*
 * SendCheckThread posts this when resultList is non-empty after the second contact sync. It
 * dismisses the progress, clears sending and opens the contacts popup with argument 2.
 */
package com.android.gifsep;

import android.view.View;

final class SendFailureTask implements Runnable {
	final SendCheckThread sendThread;
	private final View view;
	
	SendFailureTask(SendCheckThread left, View right) {
		sendThread = left;
		view = right;
	}

	@Override
	public final void run() {
		sendThread.activity.dismissSendProgress();
		sendThread.activity.sending = false;
		sendThread.activity.showContactsPopup(2);
	}
}
