/*
 * Keeps order state in static fields: two OrderValue slots (general and button), product types, an
 * operation type, an input stream, and a user id, time offset and extra string. setDecryptValue
 * fills the last three by decrypting the current user's user_time string. getOrderMsg then uses
 * them to build the signed order message. So for a real user id and a server-aligned clock,
 * setDecryptValue or the matching setters must run before getOrderMsg.
 */
package com.melvenia.common.dataprovider;

import android.text.TextUtils;

import com.melvenia.android.model.bean.purchase.OrderValue;
import com.brinevik.android.sdk.HdmManager;
import com.brinevik.framwork.encrypt.AuthUtils;
import com.brinevik.framwork.encrypt.QD;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;

/**
 * 
 * <p>Title: OrderValueDP.java</p>
 * <p>Description:订购详细 </p>
 *
 */
public class OrderValueDP {
	/***订购详细***/
	private static OrderValue orderValue = new OrderValue();
	/***订购详细****/
	private static OrderValue orderValueForButton = new OrderValue();
	private static String orderMsg = "";
	private static long timeOffset = 0;
	private static String extraInfo = "";
	private static String userId = "";
	private static InputStream inputStream = null;
	private static int opertionType = 0;
	private static String productType = "";
	private static String productTypeForButton = "";

	public static void setOrderValue(OrderValue orderValue){
		OrderValueDP.orderValue = orderValue;
	}
	
	public static OrderValue getOrderValue(){
		return orderValue;
	}
	
	public static void setDecryptValue(){
		//需要解密的值,需按照此格式给出
		//（缓存时间戳##用户内部的ID编号##订购的opusID）
		try {
			// The decrypted text must hold three parts joined by "##": a timestamp, the user id,
			// and the extra string. Any other count leaves the fields unchanged.
			String user_time = UserInfoDP.getUserInfo().getUser_time();
			if(user_time != null && !"".equals(user_time)){
				QD qd = new QD();
				String decryptUserMsg = qd.decrypt(user_time);
				String[] strs = decryptUserMsg.split("##");
				if(strs != null && strs.length == 3){
					// Stores server time minus local time: a parsed 1,000,500 against a local
					// 1,000,000 gives an offset of 500.
					timeOffset = Long.parseLong(strs[0]) - System.currentTimeMillis();
					userId = strs[1];
					extraInfo = strs[2];
				}
			}
		} catch (UnsupportedEncodingException e3) {
			e3.printStackTrace();
		}
	}
	
	/**
	 * 获取并修改
	 * @FunctionName: OrderValueDP.getOrderMsg
	 * @return
	 */
	public static String getOrderMsg(long timeOffset, String extraInfo){
		// The timeOffset and extraInfo parameters hide the fields of the same name, so only the
		// parameters are used here except through getT().
		String md5Code = HdmManager.getSignMD5();
		String userId = getUserId();
		if(TextUtils.isEmpty(userId)){
			// Falls back to a fixed placeholder id when no user id has been stored, for example
			// after logout.
			userId = "brinofen";
		}
		
		// Math.random() is below 1, so the index runs from 0 to length - 2; for a 32-character
		// signature that is 0 to 30.
		int keyIndex = (int)(Math.random()*(md5Code.length()-1));
		char keyChar = md5Code.charAt(keyIndex);
		// The index and the character found there become a readable prefix, e.g. index 5 holding
		// 'a' gives "5_a".
		String prefix = keyIndex +"_"+ keyChar;
		
		AuthUtils authUtils = AuthUtils.getInstance();
		// A zero argument means "use the local clock corrected by the stored offset"; any other
		// value is passed to doEncryptProcess as the time itself.
		if(timeOffset == 0){
			long curTime = System.currentTimeMillis() + getT();
			orderMsg = prefix + "##" + authUtils.doEncryptProcess(userId, curTime, md5Code, extraInfo);
		} else {
			orderMsg = prefix + "##" + authUtils.doEncryptProcess(userId, timeOffset, md5Code, extraInfo);
		}
		// The result is also kept in orderMsg, overwriting the previous message.
		return orderMsg;
	}

	public static void setT(long t) {
		OrderValueDP.timeOffset = t;
	}

	public static long getT() {
		return timeOffset;
	}

	public static void setStr(String str) {
		OrderValueDP.extraInfo = str;
	}

	public static String getStr() {
		return extraInfo;
	}

	public static void setUserId(String userId) {
		OrderValueDP.userId = userId;
	}

	public static String getUserId() {
		return userId;
	}
	public static void setInputStream(InputStream inputStream){
		OrderValueDP.inputStream = inputStream;
	}
	
	public static InputStream getInputStream(){
		return inputStream;
	}
	
	public static void setOpertionType(int opertionType){
		OrderValueDP.opertionType = opertionType;
	}
	
	public static int getOpertionType(){
		return opertionType;
	}
	
	public static void setProductType(String productType){
		OrderValueDP.productType = productType;
	}
	
	public static String getProductType(){
		return productType;
	}

	public static void setProductTypeForButton(String productTypeForButton){
		OrderValueDP.productTypeForButton = productTypeForButton;
	}
	
	public static String getProductTypeForButton(){
		return productTypeForButton;
	}
	
	public static void setOrderValueForButton(OrderValue orderValueForButton){
		OrderValueDP.orderValueForButton = orderValueForButton;
	}
	
	public static OrderValue getOrderValueForButton(){
		return orderValueForButton;
	}
}
