/*
 * Connection kinds with stable int codes; toInt and toEnum convert between them, and OTHER never
 * comes back from toEnum.
 */
package com.brinevik.android.net;

/**
 * 网络类型
 */
public enum NetworkTypeEnum {

	/**
	 * 没有网络
	 */
	NONE(0),
	
	/**
	 * cmwap网络
	 */
	CMWAP(1),
	
	/**
	 * cmnet网络
	 */
	CMNET(2),
	
	/**
	 * wifi网络
	 */
	WIFI(3),

	/**
	 * 其他网络
	 */
	OTHER(-1);
	
	private int value;
	
	private NetworkTypeEnum(int val) {
		value = val;
	}
	
	/**
	 * 转换成对应int值
	 * @return
	 */
	public final int toInt(){
		return value;
	}
	
	/**
	 * Unknown codes, including OTHER's -1, map to NONE, so toEnum(OTHER.toInt()) returns NONE.
	 */
	public static NetworkTypeEnum toEnum(int val){
		NetworkTypeEnum tmp;
		switch(val){
		case 0:
			tmp = NONE;
			break;
		case 1:
			tmp = CMWAP;
			break;
		case 2:
			tmp = CMNET;
			break;
		case 3:
			tmp = WIFI;
			break;
		default:
			tmp = NONE;
			break;
		}
		
		return tmp;
	}
	
}
