/*
 * Integer and string constants shared by the download code: bulk control codes, item status codes
 * 0 to 9, the intent action for control requests, and result codes for the storage check. The
 * groups reuse small numbers, such as 0 in both status and result, so a value only has meaning
 * together with the group it was read from.
 */
package com.melvenia.android.download;

/**
 * @说明:下载配置
 *
 */
public class DownloadConfig {
	
	/**
	 * 下载控制
	 */
	public static final int DELETE_ALL=-100;//删除全部
	public static final int PAUSE_ALL=-101;//暂停全部
	public static final int PAUSE_ALL_CHARGE=102;//流量超标后全部暂停
	public static final int WAIT_ALL=11;//等待全部
	
	
	/**
	 * 下载状态: 0--已删除
	 *         1--等待
	 *         2--下载中
	 *         3--暂停
	 *         4--下载失败
	 *         5--下载完成
	 *         6--鉴权失败
	 *         7-鉴权成功
	 *         8、集成包下载失败
	 *         9、SD卡剩余空间不足
	 */
	public static final int STATUS_DELETE=0;
	public static final int STATUS_WAIT=1;
	public static final int STATUS_DOWNLOADING=2;
	public static final int STATUS_PAUSE=3;
	public static final int STATUS_ERROR=4;
	public static final int STATUS_COMPLETE=5;
	public static final int STATUS_AUTH_FAIL = 6;
	public static final int STATUS_AUTH_SUCCESS = 7;
	public static final int STATUS_DOWNLOAD_FAIL=8;
	public static final int STATUS_AvailableExternal_LESS=9;
	
	public static final String DOWNLOAD_CONTROL="DOWNLOAD_SERVICE.ACTION_CONTROL";//下载控制，暂停、删除
	
	/**
	 * 检查文件存储空间的结果
	 */
	public static final int SUCCESS = 0;
	public static final int DATA_ALLREADY_EXISTS = 1;
	public static final int EXCEPTION = 2;
	public static final int EXTERNAL_MEMORY_LESS = 4;
	

}
