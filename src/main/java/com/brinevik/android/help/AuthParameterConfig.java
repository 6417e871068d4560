package com.brinevik.android.help;

/**
 * Values sent as headers with each purchase request (PurchaseDao.addAuthParameter): where the
 * purchase was entered from and which opus package it is for.
 */
public class AuthParameterConfig {

	/** 是否签到用户 */
	public static boolean isRegistration = false;
	public static String pushId = "";
	/** 入口位置，由操作日志设置 */
	public static String locationId = "";
	/** 作品包 */
	public static String pkg = "";
	public static String pg = "";
	public static String f = "";

	/**
	 * Drops the opus values before another opus is opened.
	 */
	public static void resetOpusInfo() {
		pkg = "";
		pg = "";
		f = "";
	}
}
