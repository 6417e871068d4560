/*
 * Posted on a cost charge: builds an ErtimeDialog from the activity and its wait dialog, sets
 * sendStateListener as its result listener and shows it.
 */
package com.android.gifsep;

import cn.quaveza.mms.send.SendRequest;

import com.android.gifsep.captcha.ErtimeDialog;

final class ShowPromptDialogTask implements Runnable {

	final RequestCallback outer;
	private final SendRequest response;

	ShowPromptDialogTask(RequestCallback requestcallback, SendRequest sendrequest) {
		outer = requestcallback;
		response = sendrequest;
	}

	@Override
	public final void run() {
		ErtimeDialog ertimedialog = new ErtimeDialog(outer.activity, outer.activity.waitDialog);
		ertimedialog.setResultListener(outer.activity.sendStateListener);
		ertimedialog.show();
	}
}
