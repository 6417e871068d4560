/*
 * Lets PurchaseAsyncTask close a progress dialog when it finishes.
 */
package com.melvenia.business.purchase;

public interface IProgressDialog {

	// 关闭进度对话框
	public void dismiss();
}
