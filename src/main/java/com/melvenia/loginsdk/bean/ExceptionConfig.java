/*
 * Network error codes paired with the user-facing texts for no connection (1) and a failed request
 * (2).
 */
package com.melvenia.loginsdk.bean;

public class ExceptionConfig {
	public final static int NONE_NET = 1;
	public final static String NONE_NET_INFO = "网络还没连接呢，请检查网络~";
	
	public final static int FAIL_NET = 2;
	public final static String FAIL_NET_INFO = "咦，网络好像不给力，请稍后重试~";
	
	public final static String FAIL_302 = "[202]关键时刻掉链子了，程序猿正在努力修补中！";
}
