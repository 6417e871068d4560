package com.melvenia.android.download;

/**
 * @说明: 下载状态监听接口 
 *
 */
public interface IDownLoadStateChange {
	
	/**
	 * 状态改变方法
	 */
	public void onStatusChange(String contentIndex,int status);
	
	/**
	 *进度改变方法
	 */
	public void onProgressChange(String contentIndex,int progress);
	
}
