/*
 * Combines subscription, viewing and download state for one chapter; the three boolean accessors
 * only read the flags.
 */
package com.melvenia.android.model.bean.table;

/**
 * [订阅和下载]文件
 * 
 * 
 */
public class OrderAndDownloadedTableDto {
	public int channelId = -1;
	public String opusId = "";
	public String contentId;
	public int quality = 0;
	public int indexId = 0;
	public String contentAutoId;// 下载文件ID
	public String markPage;// 已阅读图片页数
	public int status;// 下载状态
	public String savePath;// 下载文件全路径
	public int progress;// 下载完成度
	public String opusName;
	public String contentName;
	public int pluginType = -1;
	public boolean isOrdered = false;// 是否订阅
	public boolean isWatched = false;// 是否观看
	/**
	 * 99 marks that there is no download record; isDownload() is true for every other value,
	 * including 0.
	 */
	public int is_download = 99;// 99表示无下载记录

	public boolean isOrder() {
		return isOrdered;
	}

	public boolean isWatch() {
		return isWatched;
	}

	public boolean isDownload() {
		// 有下载记录
		return is_download != 99;
	}
}
