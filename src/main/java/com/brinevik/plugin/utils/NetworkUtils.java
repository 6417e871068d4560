package com.brinevik.plugin.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.brinevik.android.net.NetworkHelp;
import com.brinevik.android.net.NetworkTypeEnum;
import com.brinevik.android.sdk.HdmManager;

import org.apache.http.HttpHost;

import java.util.ArrayList;

/**
 * The connection of the moment, as the player and the downloads need it, and listeners told when
 * it changes. Network types: 0 none, 1 WLAN, 2 2G, 3 3G, 4 4G.
 */
public class NetworkUtils {

	public static final int TYPE_NONE = 0;
	public static final int TYPE_WIFI = 1;
	public static final int TYPE_2G = 2;
	public static final int TYPE_3G = 3;
	public static final int TYPE_4G = 4;

	private static final ArrayList<NetworkListener> sListeners = new ArrayList<NetworkListener>();
	private static BroadcastReceiver sReceiver;

	public interface NetworkListener {
		void onNetworkStatusChanged(boolean networkAvailable, NetInfo info);
	}

	public static class NetInfo {
		/** 0 none, 1 WLAN, 2 2G, 3 3G, 4 4G */
		public final int type;

		NetInfo(int type) {
			this.type = type;
		}
	}

	private static NetworkInfo getActiveNetworkInfo() {
		ConnectivityManager cm = (ConnectivityManager) HdmManager.getAppcationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm.getActiveNetworkInfo();
	}

	public static boolean isNetworkAvailable() {
		NetworkInfo info = getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static int getNetworkType() {
		NetworkInfo info = getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return TYPE_NONE;
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return TYPE_WIFI;
		}
		switch (info.getSubtype()) {
		case TelephonyManager.NETWORK_TYPE_GPRS:
		case TelephonyManager.NETWORK_TYPE_EDGE:
		case TelephonyManager.NETWORK_TYPE_CDMA:
		case TelephonyManager.NETWORK_TYPE_1xRTT:
		case TelephonyManager.NETWORK_TYPE_IDEN:
			return TYPE_2G;
		case TelephonyManager.NETWORK_TYPE_LTE:
			return TYPE_4G;
		default:
			return TYPE_3G;
		}
	}

	public static boolean isWifi() {
		return getNetworkType() == TYPE_WIFI;
	}

	public static boolean is4G() {
		return getNetworkType() == TYPE_4G;
	}

	/**
	 * A cmwap connection, which reaches the web only through the carrier's proxy.
	 */
	public static boolean isCMWAP() {
		return NetworkHelp.getNetworkType() == NetworkTypeEnum.CMWAP;
	}

	/**
	 * The carrier's proxy of the connection; null when it names none.
	 */
	public static HttpHost getProxy() {
		String host = android.net.Proxy.getDefaultHost();
		int port = android.net.Proxy.getDefaultPort();
		return host == null ? null : new HttpHost(host, port);
	}

	/**
	 * The first listener starts watching the connection, the last one removed stops it.
	 */
	public static synchronized void addNetworkListener(NetworkListener listener) {
		if (!sListeners.contains(listener)) {
			sListeners.add(listener);
		}
		if (sReceiver == null) {
			sReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					notifyListeners();
				}
			};
			HdmManager.getAppcationContext().registerReceiver(sReceiver,
					new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		}
	}

	public static synchronized void removeNetworkListener(NetworkListener listener) {
		sListeners.remove(listener);
		if (sListeners.isEmpty() && sReceiver != null) {
			HdmManager.getAppcationContext().unregisterReceiver(sReceiver);
			sReceiver = null;
		}
	}

	private static synchronized void notifyListeners() {
		boolean available = isNetworkAvailable();
		NetInfo info = new NetInfo(getNetworkType());
		for (NetworkListener listener : new ArrayList<NetworkListener>(sListeners)) {
			listener.onNetworkStatusChanged(available, info);
		}
	}
}
