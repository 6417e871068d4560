/*
 * Stores SDK-wide settings in static fields: the app id, key, channel and version passed to init,
 * plus an email-account switch and a public log flag.
 */
package com.melvenia.loginsdk.sdk;

public class SettingDP {
	
	public static String getAppId() {
		return app_id;
	}
	
	public static String getAppKey() {
		return app_key;
	}
	
	public static String getChannelId() {
		return channel_id;
	}
	
	public static String getVersion() {
		return V;
	}
	
	private static String app_id;
	
	private static String app_key;
	
	private static String channel_id;
	
	private static String V;
	
	/**
	 * Email accounts stay enabled until setEmailAccountEnabled(false) is called.
	 */
	private static boolean emailAccountEnabled = true;
	
	public static boolean printLog = false;
	
	/**
	 * The four getters return null until this runs; a later call overwrites all four values.
	 */
	public static void init(String appId, 
			String appKey, 
			String channelId, 
			String version) {
		
		app_id = appId;
		app_key = appKey;
		channel_id = channelId;
		V = version;
	}
	
	public static void setEmailAccountEnabled(boolean emailAccountEnabled) {
		SettingDP.emailAccountEnabled = emailAccountEnabled;
	}
	
	public static boolean isEmailAccountEnabled() {
		return emailAccountEnabled;
	}
}
