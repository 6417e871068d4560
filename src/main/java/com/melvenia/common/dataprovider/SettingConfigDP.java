/*
 * Builds signed, time-limited video playback addresses. setConfig stores the server time offset, a
 * token decrypted with the user key, and a validity period. getRedirectUrl hashes the token, the
 * address path and an expiry time into the st and e query parameters. getRedirectUrlFull first has
 * SettingConfigBiz load the configuration and signs only if that succeeds.
 */
package com.melvenia.common.dataprovider;

import android.net.Uri;
import android.text.TextUtils;

import com.melvenia.android.model.bean.fileserver.SettingConfigBean;
import com.melvenia.android.model.biz.SettingConfigBiz;
import com.brinevik.android.help.PrintLog;
import com.brinevik.encryptlib.EncryptManager;
import com.brinevik.framwork.encrypt.AESUtils;
import com.brinevik.framwork.encrypt.Base64;
import com.brinevik.framwork.encrypt.MD5;

/**
 * 
 * <p>Title: SettingConfigDP</p>
 * <p>Description:视频播放地址加密DP </p>
 *
 */
public class SettingConfigDP {
	/** 与服务器时间的偏移量 */
	private static long timeOffset = 0 ;
	/** 码表 */
	private static String token = null;
	/** 有效期 */
	private static long invalidTime = 0;
	
	public static void setConfig(SettingConfigBean bean){
		// Server time minus local time, so adding it to the local clock gives an estimate of
		// server time.
		timeOffset = bean.time - System.currentTimeMillis();
		token = AESUtils.decrypt(EncryptManager.getUserKey(), bean.token);
		invalidTime = bean.invalidTime;
	}
	
	/**
	 * True while no token has been decrypted yet, or when decryption gave an empty result.
	 */
	public static boolean needGetToken(){
		return TextUtils.isEmpty(token);
	}
	
	public static void setT(long t) {
		SettingConfigDP.timeOffset = t;
	}

	public static long getT() {
		return timeOffset;
	}
	
	public static String getToken() {
		return token;
	} 
	

	public static long getInvalidTime() {
		return invalidTime;
	}
	
	public static String getRedirectUrl(String m3u8Url){
		// Only the path goes into the hash; the host and any query string are left out.
		String target = Uri.parse(m3u8Url).getPath();
		
		StringBuffer resultValue = new StringBuffer();
		long t =System.currentTimeMillis() + timeOffset  + invalidTime  ;  //过期时间 =  系统时间 + 与服务器时间的偏移量  + invalidTime
		// The expiry is sent in seconds: now + offset + invalidTime = 123,456 ms gives t = 123.
		t =  t / 1000;
		String unEncoderSt =  token  + target  + t;
		MD5 md5 = MD5.getInstance(); 
		
		// The 32-character hex digest is turned back into bytes before Base64, so the signature
		// encodes the raw hash.
		unEncoderSt =  md5.getMD532(unEncoderSt);
		String baSourceData =  Base64.encode(MD5.hex2byte(unEncoderSt));
		// Makes the Base64 text fit a URL by replacing + and / and dropping the = padding.
		baSourceData = baSourceData.replace("+", "-").replace("/", "_").replace("=", "");
		
		resultValue.append(m3u8Url) ;
		// Appended with "?" directly after the full address given, in front of the signature and
		// then the expiry.
		resultValue.append("?st=" + baSourceData);
		resultValue.append("&e=" + t);
		PrintLog.e("resultValue","url=" + resultValue.toString());
		return resultValue.toString();
		
	}
	/**
	 * 
	 * <p>Discription:[获取配置成功时返回加密后的播放地址，否则返回 null]</p>
	 * @param m3u8Url
	 * @return
	 */
	public static String getRedirectUrlFull(String m3u8Url){
			if(!TextUtils.isEmpty(m3u8Url)){
				SettingConfigBiz settingConfigBiz = new SettingConfigBiz();
				// Signing goes ahead only when loading the configuration reports success;
				// otherwise the caller gets null.
				if (settingConfigBiz.getSettingConfig(false)) {
					m3u8Url =  getRedirectUrl(m3u8Url);
				}else{
					m3u8Url =  null;
				} 
				
			} else   {
				m3u8Url =  null;
			}
		
		return m3u8Url;
	}
}
