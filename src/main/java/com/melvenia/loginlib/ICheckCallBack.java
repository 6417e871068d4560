/*
 * Receives the single boolean that CheckAppTask computes once its app check finishes.
 */
package com.melvenia.loginlib;

public interface ICheckCallBack {
	public void checkResponse(boolean needVersionUpdate);
}
