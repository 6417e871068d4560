/*
 * Holds shared display values as public, non-final static fields: a default item size, a
 * placeholder string, padding and margin sizes, and a request code for picking a map collection.
 */
package com.nordalix.mybus.defines;

/**
 * 显示相关常量
 */
public final class DisplayDefaults {
	/**
	 * 默认列表项高度
	 */
	public static int DEFAULT_ITEM_SIZE = 19;
	/**
	 * 省略字符串
	 */
	public static String EMPTY_PLACEHOLDER = "-";
	public static int ZERO = 0;
	/**
	 * 间隔(小)
	 */
	public static int PADDING_SMALL = 10;
	/**
	 * 间隔(中)
	 */
	public static int PADDING_MEDIUM = 20;
	/**
	 * 间隔(大)
	 */
	public static int PADDING_LARGE = 30;
	/**
	 * 间隔(超大)
	 */
	public static int PADDING_XLARGE = 50;
	
	
	public static int MARGIN_LARGE = 60;
	public static int MARGIN_XLARGE = 70;
	/**
	 * 选择地图收藏的请求码
	 */
	public static int MAP_COLLECTION_REQUEST = 80;
	
}
