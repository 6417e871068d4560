package com.brinevik.android.help;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.brinevik.android.sdk.HdmManager;

/**
 * SIM, device and screen facts for the SDK. The phone's ids come back "" where the system does
 * not hand them out.
 */
public class DeviceHelp {

	/** 屏幕尺寸 */
	public static DisplayMetrics metrics = HdmManager.getInstance().getResources().getDisplayMetrics();

	private static TelephonyManager getTelephonyManager() {
		return (TelephonyManager) HdmManager.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
	}

	/**
	 * 是否有可用的sim卡
	 */
	public static boolean haveSIMCard() {
		return getTelephonyManager().getSimState() == TelephonyManager.SIM_STATE_READY;
	}

	public static String getIMSI() {
		String imsi = null;
		try {
			imsi = getTelephonyManager().getSubscriberId();
		} catch (SecurityException e) {
			PrintLog.e("DeviceHelp", "no access to the IMSI");
		}
		return imsi == null ? "" : imsi;
	}

	public static String getIMEI() {
		String imei = null;
		try {
			imei = getTelephonyManager().getDeviceId();
		} catch (SecurityException e) {
			PrintLog.e("DeviceHelp", "no access to the IMEI");
		}
		return imei == null ? "" : imei;
	}

	/**
	 * 运营商: 1 中国移动, 2 中国联通, 3 中国电信, 0 未知(by the IMSI)
	 */
	public static int getMobileOperatorType() {
		String imsi = getIMSI();
		if (TextUtils.isEmpty(imsi)) {
			return 0;
		}
		if (imsi.startsWith("46000") || imsi.startsWith("46002") || imsi.startsWith("46007")) {
			return 1;
		} else if (imsi.startsWith("46001") || imsi.startsWith("46006") || imsi.startsWith("46009")) {
			return 2;
		} else if (imsi.startsWith("46003") || imsi.startsWith("46005") || imsi.startsWith("46011")) {
			return 3;
		}
		return 0;
	}

	public static String getUserAgent() {
		String userAgent = System.getProperty("http.agent");
		return userAgent == null ? "" : userAgent;
	}

	/**
	 * The system brightness, 0 to 255.
	 */
	public static int getScreenBrightness(Activity activity) {
		return Settings.System.getInt(activity.getContentResolver(),
				Settings.System.SCREEN_BRIGHTNESS, 255);
	}

	/**
	 * Sets the brightness of the activity's window only, 0 to 255.
	 */
	public static void setScreenBrightness(Activity activity, int brightness) {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.screenBrightness = brightness / 255.0f;
		activity.getWindow().setAttributes(lp);
	}
}
