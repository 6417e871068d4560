/*
 * Ends a send whose cost verification failed: closes the progress, switches the month and cost
 * checks back on, shows a failure toast and clears the sending flag.
 */
package com.android.gifsep;

import android.widget.Toast;

import cn.quaveza.mms.send.SendRequest;

final class VerifyFailedTask implements Runnable {

	final RequestCallback outer;

	VerifyFailedTask(RequestCallback requestcallback) {
		outer = requestcallback;
	}

	@Override
	public final void run() {
		outer.activity.dismissSendProgress();
		SendRequest.checkMonth = true;
		SendRequest.checkCost = true;
		Toast.makeText(outer.activity, "验证扣费信息失败!", Toast.LENGTH_LONG).show();
		outer.activity.sending = false;
	}
}
