/*
 * Holds compile-time switches and resolves the current channel id, which the other checks compare
 * against fixed id strings.
 */
package com.brinevik.android.help;

import android.text.TextUtils;

import com.melvenia.common.dataprovider.AppConfigDP;

import java.util.Arrays;

/**
 * 常量、数据位类
 *
 */
public class SettingConfig {
	
	public static final boolean printLog = false;
	public static final boolean hideAPP = false;
	public static final boolean isNormal = true;
	public static final boolean isGXB = false;	
	
	public static boolean getHideApp() {
		return SettingConfig.getChannelId().equals("18070000");
	} 
	
	/**
	 * An empty stored channel id is replaced by AppConfigDP.F and saved, so later calls read
	 * it from preferences.
	 */
	public static String getChannelId() {
		String channelId = SharedPreferencesHelp.getChannelId();
		if (TextUtils.isEmpty(channelId)) {
			channelId = AppConfigDP.F;
			SharedPreferencesHelp.setChannelId(channelId);
		}
		return channelId;
	}
	
	public static boolean shouldShowSmsLoginTip(){
	    String channelId = getChannelId();
	    // The array is rebuilt on every call, and membership is an exact, case-sensitive string
	    // match.
	    String[] ids = new String[]{
        		"18073000"
        		,"18077000"
        		,"18074000"
        		,"18075000"
        		,"18070000"
        		,"18071000"
        		,"18072000"
        		,"12464000"
        		,"10253000"
        		,"15082128"
        		,"18076000"
        		,"12461000"
        		,"12364000"
	    };
	    return (Arrays.asList(ids).contains(channelId));	
	}
}
