/*
 * Callbacks through which a payment flow reports ordered state, a result string, an error string,
 * cancellation, or a jump request.
 */
package com.melvenia.app.iface;

public interface IStartPaymentCallBack {
	public void onPackageOrdered(boolean isOrdered);

	public void paySure(String result);

	public void orderError(String error);

	public void orderCancel();

	public void jump2MorePackageBag();
}
