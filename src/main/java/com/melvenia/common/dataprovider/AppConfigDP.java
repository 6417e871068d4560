/*
 * Client identity constants sent with requests; V and F are not final, so other code can change
 * them at runtime.
 */
package com.melvenia.common.dataprovider;

/**
* <p>Title: AppConfigDP</p>
*
*/
public class AppConfigDP {
	public static final String F_360_2 = "18070000"; //目前360在android客户端统一使用18070000
	public static final String P = "android";
	
	public static String V = "3.8.1244";    //统一设置客户端版本号
	
	public static String F = "700001545";   //统一设置appId
}
