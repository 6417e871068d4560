/*
 * Stand-in for Unicom pay's payment entry (com.unipay.unipay_sdk.j, an obfuscated name: a() = the
 * instance, a(...) = pay), which no registry serves. A billing service: every payment answers
 * unpaid, as a message on the caller's handler with arg1 = 2 (failed).
 */
package com.unipay.unipay_sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

public class j {

	private static final j instance = new j();

	public static j a() {
		return instance;
	}

	public void a(Context context, com.unipay.a.a account, com.unipay.a.b value, k channel, Handler handler) {
		Message msg = handler.obtainMessage();
		msg.arg1 = 2;
		msg.sendToTarget();
	}
}
