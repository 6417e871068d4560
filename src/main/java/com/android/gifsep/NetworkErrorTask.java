/*
 * Posted when the time check is unavailable; closes the send progress first, then shows a
 * network-error toast asking for a retry.
 */
package com.android.gifsep;

import android.widget.Toast;

final class NetworkErrorTask implements Runnable {

	final RequestCallback outer;

	NetworkErrorTask(RequestCallback requestcallback) {
		outer = requestcallback;
	}

	@Override
	public final void run() {
		outer.activity.dismissSendProgress();
		Toast.makeText(outer.activity, "网络异常，请重试!", Toast.LENGTH_LONG).show();
	}
}
