package com.melvenia.android.cache2sd;

/**
 * 用于存放获取数据来源的mark
 * 
 */
public class CacheConstant {
	/**
	 * 获取缓存数据mark
	 */
	public static final String CACHE_DATA = "0";

	/**
	 * 获取服务器数据数据mark
	 */
	public static final String SERVER_DATA = "1";

}
