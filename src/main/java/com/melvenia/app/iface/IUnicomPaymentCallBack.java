/*
 * Single callback that reports a payment result as an int code.
 */
package com.melvenia.app.iface;

public interface IUnicomPaymentCallBack {
	public void payResult(int result);
}
