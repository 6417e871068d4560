/*
 * Reports the device's connection state from Android system services obtained through
 * HdmManager.getInstance(). getNetworkType classifies the connection into NetworkTypeEnum from
 * airplane mode, the active network and the mobile network's APN extra info. As a side effect, it
 * records the Wi-Fi SSID in NetworkInfoDP. The class also maps the telephony radio type to a fast
 * or slow flag and reads an HttpEntity into bytes.
 */
package com.brinevik.android.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.melvenia.common.dataprovider.NetworkInfoDP;
import com.brinevik.android.sdk.HdmManager;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.util.EntityUtils;

public class NetworkHelp {

	/**
	 * 判断飞行模式是否打开，true为打开; false为关闭
	 * 
	 * @return
	 */
	public static boolean isAirplaneModeOn() {
		// Any nonzero value counts as on; a missing setting defaults to 0, meaning off.
		return Settings.System.getInt(HdmManager.getInstance()
				.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) != 0;
	}

	/**
	 * 返回当前连接的网络 0: none 1: cmwap 2: cmnet 3: wifi
	 */
	public static NetworkTypeEnum getNetworkType() {
		// Stays NONE unless a branch below matches; airplane mode returns NONE before connectivity
		// is checked, even if Wi-Fi is on.
		NetworkTypeEnum type = NetworkTypeEnum.NONE;
		// 飞行模式直接返回
		if(isAirplaneModeOn()) {
			return type;
		}

		ConnectivityManager cm = (ConnectivityManager) HdmManager.getInstance()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		NetworkInfo mobNetInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		String extraInfo = "";
		// With an active network, Wi-Fi also stores the SSID. Mobile classifies the lowercased APN
		// extra info, so "CMWAP" becomes "cmwap" and maps to CMWAP. Other active types stay NONE.
		if (networkInfo != null && networkInfo.isAvailable()) {
			if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				setWifiSSid();
				type = NetworkTypeEnum.WIFI;
			} else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
				extraInfo = mobNetInfo.getExtraInfo() != null ? mobNetInfo
						.getExtraInfo().toLowerCase() : extraInfo;
				type = getNetworkTypeEnum(extraInfo);
			}

		} else {
			// With no active network, the decision falls back to the mobile network's info alone.
			if (mobNetInfo != null) {
				if (mobNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
					type = NetworkTypeEnum.WIFI;
				} else if (mobNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
					extraInfo = mobNetInfo.getExtraInfo() != null ? mobNetInfo
							.getExtraInfo().toLowerCase() : extraInfo;
					type = getNetworkTypeEnum(extraInfo);
					// 移动网络可用且未断开时按cmnet处理
					if (mobNetInfo.isAvailable()
							&& mobNetInfo.getDetailedState() != NetworkInfo.DetailedState.DISCONNECTED
							&& mobNetInfo.getDetailedState() != NetworkInfo.DetailedState.FAILED) {
						if (mobNetInfo.isAvailable()
								&& mobNetInfo.getDetailedState() != NetworkInfo.DetailedState.FAILED) {
							type = NetworkTypeEnum.CMNET;
						}
					} else {
						type = NetworkTypeEnum.NONE;
					}

				}
			}

		}
		return type;
	}

	/**
	 * 当前网络是否为快速移动网络(fast mobile network), 包括3G
	 * 
	 * @return
	 */
	// WCDMA为联通3g; CDMA EVDO为电信3g
	public static boolean isFastMobileNetwork() {

		TelephonyManager telephonyManager = (TelephonyManager) HdmManager
				.getInstance().getSystemService(Context.TELEPHONY_SERVICE);

		// Only the EVDO 0/A, HSDPA, HSPA, HSUPA and UMTS types return true; every unlisted type
		// falls to default and returns false.
		switch (telephonyManager.getNetworkType()) {
		case TelephonyManager.NETWORK_TYPE_1xRTT:
			return false; // ~ 50-100 kbps
		case TelephonyManager.NETWORK_TYPE_CDMA:
			return false; // ~ 14-64 kbps
		case TelephonyManager.NETWORK_TYPE_EDGE:
			return false; // ~ 50-100 kbps
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
			return true; // ~ 400-1000 kbps
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
			return true; // ~ 600-1400 kbps
		case TelephonyManager.NETWORK_TYPE_GPRS:
			return false; // ~ 100 kbps
		case TelephonyManager.NETWORK_TYPE_HSDPA:
			return true; // ~ 2-14 Mbps
		case TelephonyManager.NETWORK_TYPE_HSPA:
			return true; // ~ 700-1700 kbps
		case TelephonyManager.NETWORK_TYPE_HSUPA:
			return true; // ~ 1-23 Mbps
		case TelephonyManager.NETWORK_TYPE_UMTS:
			return true; // ~ 400-7000 kbps
		default:
			return false;
		}
	}

	private static void setWifiSSid() {
		WifiManager wm = (WifiManager) HdmManager.getInstance().getSystemService(
				Context.WIFI_SERVICE);
		// 获得WifiInfo，包含当前链接上的WIFI信息
		if (wm != null) {
			WifiInfo wi = wm.getConnectionInfo();
			if (wi != null) {
				// The SSID is stored exactly as WifiInfo reports it.
				NetworkInfoDP.setSSID(wi.getSSID());
			}
		}
	}

	/**
	 * 返回当前连接的网络 extraInfo:cmwap cmnet
	 */
	private static NetworkTypeEnum getNetworkTypeEnum(String extraInfo) {
		NetworkTypeEnum type = NetworkTypeEnum.NONE;
		String host = Proxy.getDefaultHost();
		int port = Proxy.getDefaultPort();
		// Only the exact values "cmwap" and "cmnet" match; anything else, including "" and
		// "3gnet", gives NONE.
		if ("cmwap".equals(extraInfo)) {
			type = NetworkTypeEnum.CMWAP;
		} else if ("cmnet".equals(extraInfo)) {
			type = NetworkTypeEnum.CMNET;
		}

		return type;
	}
	
	/**
	 * Read errors are printed and turn into a null result, so callers must check for null rather
	 * than catch an exception.
	 */
	public static byte[] getHttpEntityBytes(HttpEntity entity) {
		byte[] result = null;
		try {
			result = EntityUtils.toByteArray(entity);
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return result;
	}

}
