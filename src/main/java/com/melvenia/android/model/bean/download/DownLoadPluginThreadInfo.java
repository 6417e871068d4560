package com.melvenia.android.model.bean.download;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 下载线程信息
 * 
 * 
 */
public class DownLoadPluginThreadInfo {

	/** 下载文件的大小 */
	@JsonProperty("downedlength")
	public int downedlength;

	/** 文件的路径 */
	@JsonProperty("downpath")
	public String downpath;

	/** 线程ID */
	public int threadid;
}
