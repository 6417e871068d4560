package com.melvenia.android.download;

/**
 * @说明: 增加下载监听接口
 * 
 */
public interface IDownloadAdded {

	/** 下载Item被增加之后回调*/
	public void onDownloadAddend();
	
	/** 移除所有item回调 */
	public void removeEnded();
	
}
