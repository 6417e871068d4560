package com.melvenia.loginsdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.brinevik.encryptlib.EncryptManager;
import com.brinevik.framwork.encrypt.AESUtils;

/**
 * SharedPreferences 工具类，封装SharedPreferences 与 账户相关设定
 */
public class UserData {

    private static final String PREFERENCES_FILE = "cmdm_user";
    
	//存储的本地的数据版本
	private static final int VERSION = 1;
	
	//根据存储的本地数据版本进行相应的跟新操作
	public static void checkVersionUpdate(Context context) {
		int savedVersion = getInt(context, "version");
		if (savedVersion <= 0) {
			switch (savedVersion) {
				case 0:
					// 旧版本数据未加密，加密已存的内容
					updateVersion1(context);
					break;
				default:
					break;
			}
			setInt(context, "version", VERSION);
		}
	}

	// 把旧的内容加密并存下来
	private static void updateVersion1(Context context) {
		String oldPhone = getString(context, "phone");
		if (!TextUtils.isEmpty(oldPhone)) {
			setPhoneNumber(context, oldPhone);
		}
		
		String oldPassword = getString(context, "password");
		if (!TextUtils.isEmpty(oldPassword)) {
			setPassword(context, oldPassword);
		}
	}

    public static void setPhoneNumber(Context context, String phone){
        if (!TextUtils.isEmpty(phone)) {
        	String cryptedPhone = AESUtils.encrypt(EncryptManager.getLocalKey(), phone);
        	phone = (cryptedPhone != null) ? cryptedPhone : "";
        }
        setString(context, "phone", phone);
    }

    public static String getPhoneNumber(Context context){
        String cryptedPhone = getString(context, "phone");
        String phone = cryptedPhone;
        if (!TextUtils.isEmpty(cryptedPhone)) {
        	String plainPhone = AESUtils.decrypt(EncryptManager.getLocalKey(), cryptedPhone);
        	phone = (plainPhone != null) ? plainPhone : "";
        }
        return phone;
    }

    // sim卡识别码
    public static void setSIM(Context context, String sim) {
        setString(context, "sim", sim);
    }

    public static String getSIM(Context context) {
        return getString(context, "sim");
    }
    
    /**
     *  密码字段
     */
    public static void setPassword(Context context, String password){
        if (!TextUtils.isEmpty(password)) {
        	String cryptedPassword = AESUtils.encrypt(EncryptManager.getLocalKey(), password);
        	password = (cryptedPassword != null) ? cryptedPassword : "";
        }
        setString(context, "password", password);
    }
    
    public static String getAnonymousId(Context context){
        return getString(context,"anonymousid");
    }
    
    public static void setAnonymousId(Context context, String anonymousId){
        setString(context,"anonymousid",anonymousId);
    }

    public static String getPassword(Context context){
        String cryptedPassword = getString(context, "password");
        String password = cryptedPassword;
        if (!TextUtils.isEmpty(cryptedPassword)) {
            String plainPassword = AESUtils.decrypt(EncryptManager.getLocalKey(), cryptedPassword);
            password = (plainPassword != null)? plainPassword : "";
        }
        return password;
    }

    public static void setEncryptedPassword(Context context, String encryptedPassword){
        setString(context, "encryptedPassword", encryptedPassword);
    }

    public static String getEncryptedPassword(Context context){
        return getString(context, "encryptedPassword");
    }

    /**
     * 设置字符串数据
     * 
     */
    private static void setString(Context context, String key, String value){
    	SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_FILE, 0);
    	preferences.edit().putString(key, value).commit();
    }

    /**
     * 获取存储的字符串数据
     *
     */
    private static String getString(Context context, String key){
    	SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_FILE, 0);
        return preferences.getString(key,"");
    }

    /**
     * 设置int数据
     * 
     */
    private static void setInt(Context context, String key, int value){
    	SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_FILE, 0);
    	preferences.edit().putInt(key, value).commit();
    }

    /**
     * 获取存储的int数据
     * 
     */
    private static int getInt(Context context, String key) {
    	SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_FILE, 0);
        return preferences.getInt(key,0);
    } 
}
