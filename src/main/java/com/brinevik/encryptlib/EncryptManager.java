package com.brinevik.encryptlib;

/**
 * The keys the app encrypts with: one for the account data it stores, one for the request fields.
 */
public class EncryptManager {

	/** 本地存储(账号、密码)用的密钥 */
	private static final String LOCAL_KEY = "mybus-local-key1";

	/** 请求字段用的密钥 */
	private static final String USER_KEY = "mybus-user-key01";

	public static String getLocalKey() {
		return LOCAL_KEY;
	}

	public static String getUserKey() {
		return USER_KEY;
	}
}
