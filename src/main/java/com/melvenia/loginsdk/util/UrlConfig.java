package com.melvenia.loginsdk.util;

public class UrlConfig {
	
	public final static String PROTOCOL_URL = "http://203.0.113.20:1884/ClientOP/protocol.html";
	public final static String SEND_PHONE = "1065000000";
	public final static String BASE_SERVICE = "http://203.0.113.20:1884/ClientOP/";
	public final static String BASE = BASE_SERVICE + "hessian/UserAuthService";
}
