/*
 * Stand-in for the IPOS payment plug-in's IPOSUtils (com.brinofen.b2c.api.core), which no registry
 * serves. A billing and sign-in service: every payment answers unpaid and every sign-in answers
 * not signed in, as a result message with the caller's code on the caller's handler.
 */
package com.brinofen.b2c.api.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

public class IPOSUtils {

	public IPOSUtils(Activity activity) {
	}

	public void iPay(String orderXml, int what, Handler handler) {
		reply(handler, what, "未支付");
	}

	public void ssoLogin(String packageName, int what, Handler handler) {
		reply(handler, what, "未登录");
	}

	public void onDestroy() {
	}

	private static void reply(Handler handler, int what, String result) {
		if (handler != null) {
			Message.obtain(handler, what, result).sendToTarget();
		}
	}
}
