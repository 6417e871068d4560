package com.melvenia.business.plugin;

import com.melvenia.business.purchase.IPurchaseCallback;

/**
 * 处理广告回调类
 *
 */
public interface IPurchaseCallbackFoAd extends IPurchaseCallback {
	/**
	 * 开始播放
	 * @return
	 */
	public boolean handleAdPlay();
}
