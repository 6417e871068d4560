/*
 * Holds the ad service endpoints, each of which a system property read at class load can override.
 * It also holds a service id and a service key that setServiceKey can change at runtime.
 */
package com.brinevik.ad;

public class AdConfig {

	public static final String ServiceID = "2";
	public static final String QUERY_AD_LIST = System.getProperty("com.brinevik.ad.AdConfig.QUERY_AD_LIST", "http://203.0.113.10:10110/advert/interfaces/queryAdvertList.jo");
	public static final String SUBMIT_AD_START = System.getProperty("com.brinevik.ad.AdConfig.SUBMIT_AD_START", "http://203.0.113.10:10110/advert/interfaces/notifyToPlay.jo");
	public static final String SUBMIT_AD_FINISH = System.getProperty("com.brinevik.ad.AdConfig.SUBMIT_AD_FINISH", "http://203.0.113.10:10110/advert/interfaces/notifyPlayFinish.jo");
	
	public static String ServiceKey = "";
	public static void setServiceKey(String key){
		ServiceKey = key;
	}
	/**
	 * 广告下载的path
	 */
	public static final String DOWNLOAD_PATH = "ad/";
}
