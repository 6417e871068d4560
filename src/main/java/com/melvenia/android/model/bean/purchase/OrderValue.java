/*
 * Plain holder of a product id with combo and unsubscribe flags, not bound to JSON.
 */
package com.melvenia.android.model.bean.purchase;

public class OrderValue {
	public String id = "";
	public boolean isCombo = true;
	public boolean unSubscribeProduct = false;
}
