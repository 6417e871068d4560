package com.brinevik.encryptlib;

/**
 * Keys of this project's own. The keys of the original library are not in the tree, so the app
 * encrypts with these: what it encrypts (stored account data, request fields) it can decrypt, and
 * the login server stand-in reads the request fields with the same user key. A server that expects
 * the original keys cannot read them.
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
