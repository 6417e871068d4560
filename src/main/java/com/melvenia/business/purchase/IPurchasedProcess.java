package com.melvenia.business.purchase;

import com.melvenia.android.model.bean.auth.AuthResult;

/**
 * Handler for the outcome of an auth request.
 */
public interface IPurchasedProcess {
	/**
	 * 鉴权成功处理
	 * 
	 * @param url 地址
	 * @param quality 等级
	 * @param authResult 鉴权结果
	 */
	void process(int channelId, String opusId, String contentId, String url, int quality,
			AuthResult authResult);

	//取消更新网络
	void cancel();

	/**
	 * 网络错误 和失败相同
	 * 
	 * @param errCode 错误码
	 * @param errMessage 错误信息
	 */
	void errProcess(int errCode, String errMessage);
}
