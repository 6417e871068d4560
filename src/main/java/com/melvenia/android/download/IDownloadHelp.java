/*
 * Contract for controlling a download queue and observing it. Items are started and paused by
 * string id but deleted by their table record, singly or in bulk, and listeners for status, item
 * info and additions are registered through setters.
 */
package com.melvenia.android.download;

import com.melvenia.android.model.bean.download.DownloadItem;
import com.melvenia.android.model.bean.download.DownloadingListTableDto;

import java.util.ArrayList;

public interface IDownloadHelp {
	
	/**
	 * 启动下载
	 */
	public abstract void startDownloadItem(String id);
	
	/**
	 * 暂停下载
	 */
	public abstract void pauseDownloadItem(String id);
	/**
	 * 删除下载条目
	 */
	public abstract void deleteDownloadItem(DownloadingListTableDto downloadingListBean);
	/**
	 * 批量删除下载任务
	 */
	public abstract void deleteDownloadItem(ArrayList<DownloadingListTableDto> checkedList);
	/**
	 * 添加下载条目
	 */
	public abstract void addDownloadInfo(ArrayList<DownloadItem> downloadItemList);
	/**
	 * 设置下载监听
	 */
	public abstract void setDownLoadingListererObserver(IDownLoadStateChange observer);
	/**
	 * 设置内容信息监听（包大小、名字等）
	 */
	public abstract void setInfoChangedObserver(IInfoChanged downloadItem);
	/**
	 * 设置下载条目添加监听
	 */
	public abstract void setDownloadAddedObserver(IDownloadAdded downloadItem);
	
	
	/**
	 * Boxed Boolean, so a caller unboxing it must allow for null.
	 */
	public abstract Boolean isHaveExternalMemorySizeEnough();
}
