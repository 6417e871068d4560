/*
 * Defines numeric codes for content plugin types and says which types need signed download
 * addresses.
 */
package com.melvenia.common.dataprovider;

/**
* <p>Title: PluginTypeDP</p>
* <p>Description: 切换插件类型</p>
*
*/
public class PluginTypeDP {
	/**
	 * 无类型标志
	 */
	public static final int NONE = -1;
	/**
	 * 中科原创
	 */
	public static final int CARTOON_ZHONG_KE = 2;
	/**
	 * 动画溶窗
	 */
	public static final int ANIMATION_RONG_CHUANG = 4;
	/**
	 * 蔓宇插件
	 */
	public static final int CARTOON_MAN_YU = 32;
	/**
	 * 星QBOOK
	 */
	public static final int CARTOON_XINGBOOK = 52;
	
	/**
	 * 中萌
	 */
	public static final int CMEPUB_ZHONG_KE = 42;
	
	/**
	 * QBOOK
	 */
	public static final int QBOOK = 7;
	
	public static final int CARTOON_JP = 99;

	/**
	 * 下载地址是否要经redirect签名后使用（同PlayWork：动画溶窗以外的类型都要）
	 */
	public static boolean useNewUrl(int pluginType) {
		// True for every code except 4, including NONE (-1); for example 32 gives true.
		return pluginType != ANIMATION_RONG_CHUANG;
	}
}
