/*
 * Gives the recharge web page a script-callable hook so that the page's content can start the card
 * recharge in the owning activity.
 */
package com.nordalix.mybus.ecard;

import android.webkit.JavascriptInterface;

final class ActivityAccessor {
	final JxECardBigWebRechargeActivity activity;

	private ActivityAccessor(JxECardBigWebRechargeActivity activity) {
		this.activity = activity;
	}

	ActivityAccessor(JxECardBigWebRechargeActivity activity, byte b) {
		this(activity);
	}

	@JavascriptInterface	// show()为javascript调用的接口：支付页显示“支付成功”后开始写卡
	public final void show(String string) {
		try {
			// Clearing paymentPending before startRecharge means repeated page reports of the same
			// text start the recharge only once. Any exception, including one from a null string,
			// is swallowed.
			if (string.contains("支付成功") && activity.paymentPending) {
				activity.paymentPending = false;
				activity.startRecharge();
			}
		} catch (Exception ex) {
		}
	}
}
