/*
 * Collects build, telephony and screen details and offers small helpers for the soft keyboard,
 * phone-number cleanup, proxy choice and a user-agent string. The per-device fields live on one
 * shared instance created at class load. collectDeviceInfo fills that instance and the getters
 * read it, so the getters return null or 0 until collectDeviceInfo has run. getUserAgent keeps its
 * result in the static userAgent. HttpStream relies on getProxyHost when it routes a request
 * through a proxy.
 */
package com.android.gifsep.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.android.gifsep.sdk.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DeviceInfo
{

	/** 日志标签*/
    public final static String TAG = DeviceInfo.class.getSimpleName();

	/**
	 * Cache for getUserAgent; because it is public, anything that sets it to a non-blank value
	 * stops the string from being rebuilt.
	 */
	public static String userAgent;
    /**
     * Single shared snapshot; every collectDeviceInfo call overwrites its fields in place and
     * returns this same object.
     */
    private static  DeviceInfo sInstance = new DeviceInfo();
    private  String brand;
    private  String model;
    private  String osVersion;
    private  String sdkVersion;


    private  String deviceId;
    private  String subscriberId;
    private  String screenResolution;
    private  String networkOperatorName;
    private  String simSerialNumber;
    private int  screenWidth;
    private  int screenHeight;
    
    
	public static void showSoftInput(Context context, View et){
		InputMethodManager imm = (InputMethodManager)
		context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(et, InputMethodManager.SHOW_FORCED);
	}
	
	public static void hideSoftInput(Context context, EditText et){
		InputMethodManager imm = (InputMethodManager)
		context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
	}
	
	
    /**
     * Returns the input itself when it is null or empty. Otherwise it returns a new list in which
     * null entries are dropped and every space and dash is removed, e.g. "12-3 4" becomes "1234".
     */
    public static List<String> stripSpacesAndDashes(List<String> previousPhones){
    	
    	if(previousPhones == null || previousPhones.size() == 0){
    		return previousPhones;
    	}
    	List<String> newCopy = new ArrayList<String>();
    	for(String eachNumber : previousPhones){
    		if(eachNumber == null){
    			continue;
    		}
    		eachNumber = eachNumber.replaceAll(" ", "");
    		eachNumber = eachNumber.replaceAll("-", "");
    		newCopy.add(eachNumber);
    	}
    	
    	return newCopy;
    }
	
	public static boolean isChinaMobileNumber(String number){
		
		if(number == null){
			return false;
		}
		
		// Only outer whitespace and spaces are removed and dashes stay; because just the last 11
		// characters are kept, any longer leading prefix is ignored.
		number = number.trim();
		number = number.replaceAll(" ", "");
		
		number = last11Digits(number);
		
		if(number.length() != 11){
			return false;
		}
		
		// Matches when the first three of the kept 11 characters equal one of the listed prefixes;
		// nothing checks that the rest are digits.
		if(
				   number.startsWith("134")
				|| number.startsWith("135")
				|| number.startsWith("136")
				|| number.startsWith("137")
				|| number.startsWith("138")
				|| number.startsWith("139")
				|| number.startsWith("150")
				|| number.startsWith("151")
				|| number.startsWith("152")
				|| number.startsWith("157")
				|| number.startsWith("158")
				|| number.startsWith("159")
				|| number.startsWith("187")		
				|| number.startsWith("188")
				|| number.startsWith("182")	
				|| number.startsWith("147")    
				|| number.startsWith("183")
				){
			return true;
		}
		
		return false;
	}
	
	/**
	 * Keeps the last 11 characters without checking that they are digits, e.g. the 13-character
	 * "ab12345678901" gives "12345678901"; null stays null and shorter strings come back
	 * unchanged, which makes the caller's length test fail.
	 */
	public static String last11Digits(String original){
		
		if(original == null){
			return null;
		}
		
		if(original.length() > 11){
			return original.substring(original.length() - 11);
		}
		
		return original;
		
	}
	
    /**
     * Unlike collectDeviceInfo, these two readers let any exception from TelephonyManager reach
     * the caller.
     */
    public static String readSubscriberId(Context context){
        TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getSubscriberId();
    }
    public static String readDeviceId(Context context){
        TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getDeviceId();
    }

    /**
     * Maps the SIM operator code to a proxy host: the codes in the third branch get the second
     * host. Every other case, including an empty code, an unlisted code and the branch left empty,
     * ends with the first host, so the result is never empty.
     */
    public static String getProxyHost(Context context) {
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        String simOperator = tm.getSimOperator();
        String host = "";
        if (simOperator.length() > 0) {
            // 中国移动和中国联通
            if (simOperator.equals("46000") || simOperator.equals("46002")
                    || simOperator.equals("46007")) {
                host = "10.0.0.172";
            } else if (simOperator.equals("46001") || simOperator.equals("46006")) {
                host = "10.0.0.172";
            } else if (simOperator.equals("46003") || simOperator.equals("46005")) {
                host = "10.0.0.200";
            } else if (simOperator.equals("46020")) {

            }
            if (host.length() == 0) {
                host = "10.0.0.172";
            }
        } else {
            host = "10.0.0.172";
        }
        return host;
    }
	
	/**
	 * Built only once while the cache is blank, from the release version (or "1.0" when it is
	 * blank), ";", the lower-case language and country, the model on release builds only, and the
	 * build id. Example: version "9", locale en_US, codename "REL", model "M1" and id "P1" give
	 * "9;en-us; M1 Build/P1".
	 */
	public static String getUserAgent(Context context) {
		
		if (userAgent == null || userAgent.trim().length() <= 0) {
			Locale locale = Locale.getDefault();
			StringBuffer buffer = new StringBuffer();
			// Add version
			final String version = Build.VERSION.RELEASE;
			if (version.length() > 0) {
				buffer.append(version);
			} else {
				buffer.append("1.0");
			}
			// Add language
			buffer.append(";");
			final String language = locale.getLanguage();
			if (language != null) {
				buffer.append(language.toLowerCase());
				// add country
				final String country = locale.getCountry();
				if (country != null) {
					buffer.append("-").append(country.toLowerCase());
				}
			} else {
				buffer.append("en");
			}
			// add the model for the release build
			if ("REL".equals(Build.VERSION.CODENAME)) {
				final String model = Build.MODEL;
				if (model.length() > 0) {
					buffer.append("; ").append(model);
				}
			}
			final String id = Build.ID;
			if (id.length() > 0) {
				buffer.append(" Build/").append(id);
			}
			final String base = context.getResources().getText(R.string.web_user_agent).toString();
			// The resource text serves as a format pattern whose placeholder receives the buffer.
			userAgent = String.format(base, buffer);
		}
		return userAgent;
	}
    
    
    
public static DeviceInfo getInstance()
{
	return sInstance;
}

StringBuffer buffer = new StringBuffer();
/**
 * Reads each value in its own try, so a failure stores the literal "NULL" for that field only and
 * the remaining fields still load.
 */
public static DeviceInfo collectDeviceInfo(Context context) {
	
	TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
	DisplayMetrics metrics = new DisplayMetrics();

	try {
		sInstance.brand = Build.BRAND;
	} catch (Exception e) {
		sInstance.brand = "NULL";
	}
	try {
		sInstance.model = Build.MODEL;
	} catch (Exception e) {
		sInstance.model = "NULL";
	}
	try {
		sInstance.osVersion = Build.VERSION.RELEASE;
	} catch (Exception e) {
		sInstance.osVersion = "NULL";
	}
	try {
		sInstance.sdkVersion = Build.VERSION.SDK;
	} catch (Exception e) {
		sInstance.sdkVersion = "NULL";
	}
	
	try {
		sInstance.deviceId = tm.getDeviceId();
	} catch (Exception e) {
		sInstance.deviceId ="NULL";
	}
	try {
		sInstance.subscriberId = tm.getSubscriberId();
	} catch (Exception e) {
			sInstance.subscriberId = "NULL";
	}
	// The cast needs an Activity. With any other Context it throws, screenResolution becomes
	// "NULL" and the width and height keep their earlier values. Otherwise, 1080 by 1920 pixels
	// gives "1080*1920".
	try {
		((Activity) context).getWindow().getWindowManager()
		.getDefaultDisplay().getMetrics(metrics);
		sInstance.screenWidth = metrics.widthPixels;
		sInstance.screenHeight = metrics.heightPixels;
		sInstance.screenResolution = Integer.toString(sInstance.screenWidth) + "*" + Integer.toString(sInstance.screenHeight);
	} catch (Exception e) {
		sInstance.screenResolution = "NULL";
	}
	
	try {
		sInstance.networkOperatorName = tm.getNetworkOperatorName();
	} catch (Exception e) {
		sInstance.networkOperatorName ="NULL";
	}
	try {
		sInstance.simSerialNumber = tm.getSimSerialNumber();
	} catch (Exception e) {
		sInstance.simSerialNumber ="NULL";
	}
	return sInstance;
}
public final String getBrand()
{
	return this.brand;
}
public final String getModel()
{
	return this.model;
}
public final String getOsVersion()
{
	return this.osVersion;
}
public final String getDeviceId()
{
	return this.deviceId;
}
public final String getSubscriberId()
{
	return this.subscriberId;
}
public final String getScreenResolution()
{
	return this.screenResolution;
}

public final String getNetworkOperatorName()
{
	return this.networkOperatorName;
}

public final String getSimSerialNumber()
{
	return this.simSerialNumber;
}

public final int getScreenWidth()
{
	return screenWidth;
}

}
