/*
 * SendCheckThread posts this when the subject contains a sensitive word. It shows a long toast
 * that names the matched word, then dismisses the send progress.
 */
package com.android.gifsep;

import android.widget.Toast;

final class SensitiveWordToastTask implements Runnable{
	final SendCheckThread sendThread;
	private final String word;
	
	SensitiveWordToastTask (SendCheckThread left, String word) {
		sendThread = left;
		this.word = word;
	}
	
	@Override
	public final void run() {
		Toast.makeText(sendThread.activity, "含有敏感词“"+word+"”,请删除该敏感词！", Toast.LENGTH_LONG).show();
		sendThread.activity.dismissSendProgress();
	}
}
