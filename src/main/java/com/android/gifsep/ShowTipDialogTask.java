/*
 * Posted when the month check passes: clears the sending flag first, then opens an
 * MmsCaptchaDialog on the wait dialog with the request, and its result goes back through
 * sendStateListener.
 */
package com.android.gifsep;

import cn.quaveza.mms.send.SendRequest;

import com.android.gifsep.captcha.MmsCaptchaDialog;

final class ShowTipDialogTask implements Runnable {

	final RequestCallback outer;
	private final SendRequest response;

	ShowTipDialogTask(RequestCallback requestcallback, SendRequest sendrequest) {
		outer = requestcallback;
		response = sendrequest;
	}

	@Override
	public final void run() {
		outer.activity.sending = false;
		MmsCaptchaDialog mmscaptchadialog = new MmsCaptchaDialog(outer.activity, outer.activity.waitDialog, response);
		mmscaptchadialog.setCallback(outer.activity.sendStateListener);
		mmscaptchadialog.show();
	}
}
