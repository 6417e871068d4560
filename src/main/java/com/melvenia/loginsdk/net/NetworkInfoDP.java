/*
 * Holds process-wide static state for the current network type and the user's login status. Values
 * change only through the setters and default to NONE and None.
 */
package com.melvenia.loginsdk.net;

import com.melvenia.loginsdk.bean.NetworkTypeEnum;
import com.melvenia.loginsdk.bean.UserStatusEnum;

public class NetworkInfoDP  {

	private static NetworkTypeEnum networkType = NetworkTypeEnum.NONE;
	
	private static UserStatusEnum userStatusEnum = UserStatusEnum.None;
	
	/**
	 * 获取网络类型
	 *  
	 * @return
	 */
	public static NetworkTypeEnum getNetworkType() {
		return networkType;
	}
	
	/**
	 * 设置网络类型
	 * 
	 * @param networkType
	 */
	public static void setNetworkType(NetworkTypeEnum networkType) {
		NetworkInfoDP.networkType = networkType;
	}

	/**
	 * 获取用户是否未上线
	 * 
	 * @return
	 */
	public static boolean isUnOnline() {
		return userStatusEnum == UserStatusEnum.None;
	}
	
	public static boolean isUserOnline(){
		// isVisitorOnline is true for every status except None, so it is also true whenever this
		// is; isUnOnline is its exact negation.
		return userStatusEnum == UserStatusEnum.Login;
	}
	
	public static boolean isVisitorOnline(){
		return userStatusEnum != UserStatusEnum.None;
	}

	/**
	 * 获取用户状态
	 * 
	 * @return
	 */
	public static UserStatusEnum getUserStatusEnum() {
		return userStatusEnum;
	}
	
	/**
	 * 设置用户状态
	 * 
	 * @param userStatusEnum
	 */
	public static void setUserStatusEnum(UserStatusEnum userStatusEnum) {
		NetworkInfoDP.userStatusEnum = userStatusEnum;
	}

}
