/*
 * Main-thread step after a failed local merge: shows a failure toast, then closes the send
 * progress.
 */
package com.android.gifsep;

import android.widget.Toast;

final class LocalMergeFailureTask implements Runnable {

	final SendMergeCallback outer;

	LocalMergeFailureTask(SendMergeCallback mergecallback) {
		outer = mergecallback;
	}

	@Override
	public final void run() {
		Toast.makeText(outer.activity, "本地合成失败！", Toast.LENGTH_LONG).show();
		outer.activity.dismissSendProgress();
	}
}
