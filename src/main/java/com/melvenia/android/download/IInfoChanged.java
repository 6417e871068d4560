package com.melvenia.android.download;

/**
 * @说明: 下载item内部信息监听接口
 *
 */
public interface IInfoChanged {

	/**  
	 * 下载item得到正文信息之后进行回调
	 */
	public void onContentInfoChange(String contentIndex,long contentSize,String fileName);
}
