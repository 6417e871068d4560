/*
 * SendCheckThread posts this to the main handler when no recipient is found. It shows a long toast
 * and then dismisses the send progress.
 */
package com.android.gifsep;

import android.widget.Toast;

final class EmptyPhoneToastTask implements Runnable {
	final SendCheckThread sendThread;

EmptyPhoneToastTask(SendCheckThread left) {
	sendThread = left;
}

@Override
public final void run() {
	Toast.makeText(sendThread.activity, "\u8BF7\u8F93\u5165\u624B\u673A\u53F7!", Toast.LENGTH_LONG).show();
	sendThread.activity.dismissSendProgress();
}
}
