package com.melvenia.android.model.bean.download;

/*
 * 下载的Item
 * 
 * 
 */
public class DownloadItem {
	/* 当前文章名称ID */
	public int indexId;
	/* 当前下载文章名称 */
	public String contentName;
	/* 当前文章的ID */
	public String contentId;
	/* 当前漫画的ID */
	public String opusId;
	/* 下载的频道ID */
	public int channelId;
	/* 下载的漫画的路径 */
	public String opusUrl;
	/* 下载的漫画名称 */
	public String opusName;
	/* 漫画的描诉 */
	public String opusDesc;
	/* 作者名称 */
	public String authorName;
	/* 文章长度 */
	public long contentLength;
	/* 插件类型 */
	public int pluginType;
	/* 下载质量 */
	public int quality;
	/* 星级 */
	public int star;
	/* 总页数 */
	public int sumCount;
	/* 是否免费 */
	public int isFree;
	/* 片头时间 */
	public int headTime;
	/* 片尾时间 */
	public int tailTime;
}
