package com.melvenia.loginsdk.util;

public class UrlConfig {
	
	// 登录服务器地址: 系统属性 com.melvenia.loginsdk.util.UrlConfig.BASE_SERVICE, 默认为下值
	public final static String BASE_SERVICE = System.getProperty("com.melvenia.loginsdk.util.UrlConfig.BASE_SERVICE",
			"http://203.0.113.20:1884/ClientOP/");
	public final static String PROTOCOL_URL = BASE_SERVICE + "protocol.html";
	public final static String SEND_PHONE = "1065000000";
	public final static String BASE = BASE_SERVICE + "hessian/UserAuthService";
}
