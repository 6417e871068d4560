/*
 * Takes billing results from the purchase SDK and reduces them to a 0 or 1 that it passes to the
 * registered payment callback.
 */
package com.melvenia.android.unicomBilling;

import com.melvenia.app.iface.IUnicomPaymentCallBack;

import java.util.HashMap;

import sms.purchasesdk.cartoon.OnBillingFinishListener;
import sms.purchasesdk.cartoon.PurchaseSdk;

public class IAPListener implements OnBillingFinishListener {

	private final String TAG = "IAPListener";
	private IUnicomPaymentCallBack mIUnicomPaymentCallBack;

	@Override
	public void onBillingFinish(int msgcode, HashMap infoMap) {

		String msg;
		switch (msgcode) {
		// Codes 1001 and 1214 report success with 0, but only when infoMap is non-null. With a
		// null map the callback is not called.
		case 1001:
		case 1214:
			if (infoMap != null) {
				String paycode = (String) infoMap.get("Paycode");
				msg = "订购结果：订购成功";
				if (paycode != null && paycode.trim().length() != 0) {
					msg += ",Paycode:" + paycode;
				}
				String tradeid = (String) infoMap.get("TradeID");
				if (tradeid != null && tradeid.trim().length() != 0) {
					msg += ",tradeid:" + tradeid;
				}
				mIUnicomPaymentCallBack.payResult(0);
			}
			break;
		default:

			// Every other code reports failure with 1.
			msg = "订购结果：" + PurchaseSdk.getMessage(msgcode);
			mIUnicomPaymentCallBack.payResult(1);
			return;
		}
	}

	/**
	 * Must be called before any billing result arrives, because onBillingFinish uses the callback
	 * directly.
	 */
	public void setUnicomPaymentCallBack(IUnicomPaymentCallBack iUnicomPaymentCallBack) {
		mIUnicomPaymentCallBack = iUnicomPaymentCallBack;
	}
}
