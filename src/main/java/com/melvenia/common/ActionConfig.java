package com.melvenia.common;

/**
 * 客户端向后台发送的Action配置类 <br />
 * 使用说明：<br>
 * 向后台发送数据，上传数据，同时获得后台返回的值。
 */
public class ActionConfig {

	/****************************** 内容用户管理相关配置 ********************************/
	/** 下载信息同步，添加下载信息 */
	public static final int ADD_DOWNLOAD_INFO = 3;
	
	/** 下载信息同步，修改下载信息(同步下载信息) */
	public static final int UPDATE_DOWNLOAD_INFO = 5;
	
	/** 已下载内容删除 */
	public static final int DOWNLOADED_CONT_DEL = 1;

	/** 下载内容删除 */
	public static final int DOWNLOADED_OPUS_DEL = 4;
	
	/** 将质量日志传递给服务器端 */
	public static final int PASS_QUALITY_LOG_TO_SERVER = 9;
	
	/** 将用户日志传递给服务器端 */
	public static final int PASS_USER_LOG_TO_SERVER = 8;

	/****************************** 最近阅读记录上传 ********************************/
	/** 上传最近阅读记录文件 */
	public static final int UPDATE_RECENT_RECORD = 11;

}
