/*
 * Caches network and login state in static fields for the whole app. It also picks a download
 * buffer size from the current connection type. Setters record state, clear() puts every field
 * back to its default, and the query methods answer from the cached user status. getDownLoadBuffer
 * reads the cached network type first and asks the telephony service only when that type is not
 * WIFI.
 */
package com.melvenia.common.dataprovider;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.melvenia.common.enums.UserStatusEnum;
import com.brinevik.android.net.NetworkTypeEnum;
import com.brinevik.android.sdk.HdmManager;

import java.util.HashMap;

/**
* <p>Title: NetworkInfoDP</p>
* <p>Description: 网络状态信息数据类缓存</p>
*/
public class NetworkInfoDP {
	
	/**
	 * 是否连接了shs 定向WLAN，若连接，则返回true 
	 */
	private static boolean isOnlyCMWAP = false;
	
	/** 网络类型 */
	private static NetworkTypeEnum networkType = NetworkTypeEnum.NONE;
	/**用户登录状态*/
	private static UserStatusEnum userStatusEnum = UserStatusEnum.None;
	
	/** wlan状态 ,默认是开启的*/
	private static boolean isWlanConnect = true;
	
	/** 已连接到的WIFISSID */
	private static String ssid;
	
	public  static boolean  preLogin = false;   //客户端主页预登陆失败开启异步的重新登陆功能 
	
    
	private HashMap<String, String> headerMap = new HashMap<String, String>(); 
	/**
	 * Unit of 1024 bytes; every buffer size returned below is a multiple of it.
	 */
	private static int BUFFER_SIZE = 1024; //缓冲区的大小
	public NetworkInfoDP() {
		super();
	}
	
	/**
	 * Restores the same defaults the fields start with. WLAN stays true, and the SSID becomes
	 * null.
	 */
	public static void clear(){
		isOnlyCMWAP = false;
		networkType = NetworkTypeEnum.NONE;
		userStatusEnum = UserStatusEnum.None;
		isWlanConnect = true;
		ssid = null;
	}

	public static String getSSID() {
		return ssid;
	}

	public static void setSSID(String ssid) {
		NetworkInfoDP.ssid = ssid;
	}

	public static boolean isOnlyCMWAP() {
		return isOnlyCMWAP;
	}

	public static void setOnlyCMWAP(boolean isOnlyCMWAP) {
		NetworkInfoDP.isOnlyCMWAP = isOnlyCMWAP;
	}
	
	/**
	 * @Description:[获得网络连接类型]
	 * @FunctionName: NetworkInfoDP.getNetworkType
	 * @return
	 */
	public static NetworkTypeEnum getNetworkType() {
		return networkType;
	}


	public static void setNetworkType(NetworkTypeEnum networkType) {
		NetworkInfoDP.networkType = networkType;
	}
	
	
	/**
	 * 根据不同的网络类型,分配不同的缓冲区
	 * @return
	 */
	public static int getDownLoadBuffer(){
		// WIFI gets 8 KB; on a mobile network, HSDPA for example gives 3 * 1024 = 3072 bytes.
		if(networkType == NetworkTypeEnum.WIFI){
			//为WIFI网络
			return 8 * BUFFER_SIZE;
		}else{
			// Consulted only for non-WIFI types, so the cached networkType must be set before a
			// WIFI device gets the larger buffer.
			TelephonyManager  tm = (TelephonyManager)HdmManager.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
			switch(tm.getNetworkType()){
			case TelephonyManager.NETWORK_TYPE_UNKNOWN:
				//未知网络
				return 1 * BUFFER_SIZE;
			case TelephonyManager.NETWORK_TYPE_GPRS:
				//GPRS网络
				return 1 * BUFFER_SIZE;
			case TelephonyManager.NETWORK_TYPE_EDGE:
				//EDGE网络
				return 1 * BUFFER_SIZE;
			case TelephonyManager.NETWORK_TYPE_UMTS:
				//UMTS网络
				return 2 * BUFFER_SIZE;
			case TelephonyManager.NETWORK_TYPE_HSDPA:
				//HSDPA网络
				return 3 * BUFFER_SIZE;
			case TelephonyManager.NETWORK_TYPE_HSUPA:
				//HSUPA网络
				return 3 * BUFFER_SIZE;
			case TelephonyManager.NETWORK_TYPE_HSPA:
				//HSPA网络
				return 2 * BUFFER_SIZE;
			case TelephonyManager.NETWORK_TYPE_CDMA:
				//CDMA网络
				return 1 * BUFFER_SIZE;
			case TelephonyManager.NETWORK_TYPE_EVDO_0:
				//EVDO_0网络
				return 2 * BUFFER_SIZE;
			case TelephonyManager.NETWORK_TYPE_EVDO_A:
				//EVDO_A网络
				return 2 * BUFFER_SIZE;
			case TelephonyManager.NETWORK_TYPE_1xRTT:
				//1xRTT网络
				return 1 * BUFFER_SIZE;
			case TelephonyManager.NETWORK_TYPE_IDEN:
				//IDEN网络
				return 1 * BUFFER_SIZE;

			}
		}
		// Reached by any telephony network type not listed above, which gets the smallest 1 KB
		// buffer.
		return 1 * BUFFER_SIZE;
		
	}
	
	/**
	 * 未登录
	 * @FunctionName: NetworkInfoDP.isUnOnline
	 * @return
	 */
	public static boolean isUnOnline(){
		if(userStatusEnum == UserStatusEnum.None){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * 正式用户登录
	 * @FunctionName: NetworkInfoDP.isUserOnline
	 * @return
	 */
	public static boolean isUserOnline(){
		if(userStatusEnum == UserStatusEnum.Login){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * 游客或正式用户登录
	 * @FunctionName: NetworkInfoDP.isVisitorOnline
	 * @return
	 */
	public static boolean isVisitorOnline(){
		// True for every status except None, so a fully logged-in user also counts here, not only
		// anonymous visitors.
		if(userStatusEnum != UserStatusEnum.None){
			return true;
		}else{
			return false;
		}
	}
	
	public static boolean isOnlyVisitorOnline(){
		// Unlike isVisitorOnline, this is true only for the Anonymous status.
		if(userStatusEnum == UserStatusEnum.Anonymous){
			return true;
		}else{
			return false;
		}
	}
	
	public static UserStatusEnum getUserStatusEnum() {
		return userStatusEnum;
	}

	public static void setUserStatusEnum(UserStatusEnum userStatusEnum) {
		NetworkInfoDP.userStatusEnum = userStatusEnum;
	}

	public static void setWlanStatus(boolean isWlanConnect) {
		NetworkInfoDP.isWlanConnect = isWlanConnect;
	}

	public static boolean getWlanStatus() {
		return isWlanConnect;
	}
	
}
