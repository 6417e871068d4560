/*
 * Two callbacks with no arguments and no result, and an implementer must supply both.
 */
package com.melvenia.business.plugin;

/**
 * @Description: 记录界面直接进入后的回退监听事件
 */
public interface IOfflineStartPlugin {
	public void changeActivityBackEvent();
	public void offlineNetWorking();
	
}
