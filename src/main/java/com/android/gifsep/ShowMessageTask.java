/*
 * Shows the request's result message from the month-limit check as a long toast, then closes the
 * send progress and clears the sending flag.
 */
package com.android.gifsep;

import android.widget.Toast;

import cn.quaveza.mms.send.SendRequest;

final class ShowMessageTask implements Runnable {

	final RequestCallback outer;
	private final SendRequest response;

	ShowMessageTask(RequestCallback requestcallback, SendRequest sendrequest) {
		outer = requestcallback;
		response = sendrequest;
	}

	@Override
	public final void run() {
		Toast.makeText(outer.activity, response.resultMessage, Toast.LENGTH_LONG).show();
		outer.activity.dismissSendProgress();
		outer.activity.sending = false;
	}
}
