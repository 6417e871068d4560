/*
 * Posted when the image-text check fails: opens a GraphicCaptchaDialog over the sending dialog
 * with the request, and its result goes to sendStateListener through setCallback.
 */
package com.android.gifsep;

import cn.quaveza.mms.send.SendRequest;

import com.android.gifsep.captcha.GraphicCaptchaDialog;

final class ShowNoticeDialogTask implements Runnable {

	final RequestCallback outer;
	private final SendRequest response;

	ShowNoticeDialogTask(RequestCallback requestcallback, SendRequest sendrequest) {
		outer = requestcallback;
		response = sendrequest;
	}

	@Override
	public final void run() {
		GraphicCaptchaDialog graphiccaptchadialog = new GraphicCaptchaDialog(outer.activity, outer.activity.sendingDialog, response);
		graphiccaptchadialog.setCallback(outer.activity.sendStateListener);
		graphiccaptchadialog.show();
	}
}
