/*
 * Holds a chapter's ids with its subscription and watched flags; both flags start false and
 * channelId starts at -1.
 */
package com.melvenia.android.model.bean.table;

/**
 * 订阅和下载:订阅文件
 * 
 * 
 */
public class OrderTableDto {
	public int channelId = -1;
	public String opusId = "";
	public String opusAutoId;
	public String contentId;
	public String contentAutoId;// 下载文件ID
	public boolean isOrdered = false;// 是否订阅
	public boolean isWatched = false;// 是否观看
}
