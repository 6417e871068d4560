/*
 * Callback a plugin update uses to report cancellation or network failure.
 */
package com.melvenia.business.plugin;

public interface IUpdatePluginCalllback {

	//取消更新网络
	public void cancel();

	/**
	 * 网络错误 和失败相同
	 */
	public void errCallback();
}
