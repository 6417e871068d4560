package com.melvenia.common;

/**
  *<p>Title: SynchronizationTypeConfig.java</p>
  *
  */
public class SynchronizationTypeConfig {
	/**
	 * [同步方式;1;下载文件]
	 */
	public static final int DOWNLOAD = 1;

}
