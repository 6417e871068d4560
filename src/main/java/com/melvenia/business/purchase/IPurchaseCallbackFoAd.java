/*
 * Purchase callback that can also handle ad playback, returning a boolean.
 */
package com.melvenia.business.purchase;

public interface IPurchaseCallbackFoAd extends IPurchaseCallback {
	boolean handleAdPlay();
}
