/*
 * Receives the outcome of an authorization: success with its result, cancellation, purchase, or
 * error.
 */
package com.melvenia.business.purchase;

import com.melvenia.android.model.bean.auth.AuthResult;

public interface IPurchaseCallback {
	void onAuthSucceed(AuthResult authResult);

	void onCancel();
	 
	void onPurchased();       

	void onErrCallback(int errCode, String errMessage);
}
