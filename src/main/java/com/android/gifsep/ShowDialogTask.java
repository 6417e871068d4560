/*
 * Main-thread step for an invalid valid-seq result: opens a DayGraphicDialog over the sending
 * dialog with the request, and its result goes to the activity's sendStateListener.
 */
package com.android.gifsep;

import cn.quaveza.mms.send.SendRequest;

import com.android.gifsep.captcha.DayGraphicDialog;

final class ShowDialogTask implements Runnable {

	final RequestCallback outer;
	private final SendRequest response;

	ShowDialogTask(RequestCallback requestcallback, SendRequest sendrequest) {
		outer = requestcallback;
		response = sendrequest;
	}

	@Override
	public final void run() {
		DayGraphicDialog daygraphicdialog = new DayGraphicDialog(outer.activity, outer.activity.sendingDialog, response);
		daygraphicdialog.setResultListener(outer.activity.sendStateListener);
		daygraphicdialog.show();
	}
}
