package com.melvenia.loginsdk.util;

import android.content.Context;
import android.content.SharedPreferences;

public class UserSetting {

    private static final String PREFERENCES_FILE = "cmdm_setting";

    // 设置是否自动登录
    public static void setAutoLogin(Context context,boolean autoLogin){
    	SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_FILE, 0);
    	preferences.edit().putBoolean("autoLogin", autoLogin).commit();
    }
    
    // 获取是否自动登录
    public static boolean getAutoLogin(Context context){
    	SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_FILE, 0);
    	return preferences.getBoolean("autoLogin", true);
    }
}
