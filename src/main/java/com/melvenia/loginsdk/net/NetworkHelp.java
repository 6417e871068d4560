/*
 * Classifies the device's current connection as one of the NetworkTypeEnum values NONE, WIFI,
 * CMWAP or CMNET, and also reports whether Wi-Fi is enabled and what the HTTP user agent is.
 * getNetworkType first rules out airplane mode and then prefers the active network. It falls back
 * to the mobile network's info only when there is no available active network. Mobile connections
 * are classified by their lowercased extra info through getNetworkTypeEnum.
 */
package com.melvenia.loginsdk.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import com.melvenia.loginsdk.bean.NetworkTypeEnum;

/**
 * @title 网络状态帮助类
 * 
 */
public class NetworkHelp {
	
	/**
	 * Filled lazily by isWifiEnable from the first context passed in, then reused; it is never
	 * reset.
	 */
	private static WifiManager wifiManager = null;
	
	public static String getUserAgent(){
		String userAgent;
		try {
			// Returns null, not "", when the property is unset; only a thrown exception yields the
			// empty string.
			userAgent = System.getProperty("http.agent");
		} catch (Exception e) {
			e.printStackTrace();
			userAgent = "";
		}
		return userAgent;
	}
	
	public static boolean isWifiEnable(Context context) {
		if (wifiManager == null) {
			wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		}
		return wifiManager.isWifiEnabled();
	}

	/**
	 * 飞行模式
	 * 
	 * @param context
	 * @return
	 */
	private static boolean isAirplaneModeOn(Context context) {
		// Airplane mode counts as on for any non-zero value; 0 is also the default when the
		// setting is absent.
		return Settings.System.getInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) != 0;
	}

	/**
	 * 返回网络类型
	 * 
	 * @param context
	 * @return
	 */
	public static NetworkTypeEnum getNetworkType(Context context) {
		NetworkTypeEnum nte = NetworkTypeEnum.NONE;

		if (!isAirplaneModeOn(context)) {

			ConnectivityManager conMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNet = conMan.getActiveNetworkInfo();
			// Holds the TYPE_MOBILE network info, used both to classify an active mobile
			// connection and as the fallback below.
			NetworkInfo gpsNet = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

			if (activeNet != null && activeNet.isAvailable()) {
				if (activeNet.getType() == ConnectivityManager.TYPE_WIFI) {
					nte = NetworkTypeEnum.WIFI;
				} else if (activeNet.getType() == ConnectivityManager.TYPE_MOBILE) {
					// The APN comes from the mobile info rather than activeNet; a null extra info
					// becomes "", which maps to NONE. For example, "CMWAP" lowercases to "cmwap"
					// and gives CMWAP.
					nte = getNetworkTypeEnum(gpsNet.getExtraInfo() != null ? gpsNet.getExtraInfo().toLowerCase()
							: "");
				}
			} else if (gpsNet != null) {
				if (gpsNet.getType() == ConnectivityManager.TYPE_WIFI) {
					nte = NetworkTypeEnum.WIFI;
				} else if (gpsNet.getType() == ConnectivityManager.TYPE_MOBILE) {
					nte = getNetworkTypeEnum(gpsNet.getExtraInfo() != null ? gpsNet.getExtraInfo().toLowerCase() : "");
					// On the fallback path, an unavailable, DISCONNECTED or FAILED network
					// overrides the APN result with NONE; any other state reaches the else branch
					// and always becomes CMNET, whatever the APN.
					if (gpsNet.isAvailable() != true
							|| gpsNet.getDetailedState() == NetworkInfo.DetailedState.DISCONNECTED
							|| gpsNet.getDetailedState() == NetworkInfo.DetailedState.FAILED) {
						nte = NetworkTypeEnum.NONE;
					} else {
						if (gpsNet.isAvailable() && gpsNet.getDetailedState() != NetworkInfo.DetailedState.FAILED) {
							nte = NetworkTypeEnum.CMNET;
						}
					}
				}
			}
		}
		return nte;
	}

	/**
	 * Only an exact lowercase match counts, so any other string, including "", yields NONE.
	 */
	private static NetworkTypeEnum getNetworkTypeEnum(String extra) {
		NetworkTypeEnum networkType = NetworkTypeEnum.NONE;
		if ("cmwap".equals(extra)) {
			networkType = NetworkTypeEnum.CMWAP;
		} else if ("cmnet".equals(extra)) {
			networkType = NetworkTypeEnum.CMNET;
		}
		return networkType;
	}
}
