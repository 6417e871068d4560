package com.melvenia.loginsdk.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.Settings;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Display;
import android.view.WindowManager;
import android.widget.EditText;

import com.brinevik.framwork.encrypt.MD5;
import com.melvenia.loginsdk.sdk.SettingDP;

import java.io.ByteArrayOutputStream;

/**
 * 一些工具方法
 */
public class Utils {

	/**
	 * 是否是合法的手机号
	 */
	public static boolean checkPhoneNumber(String phoneNumber) {
		return phoneNumber != null
				&& phoneNumber.matches("^1[3458][0-9]\\d{8}$");
	}

	/**
	 * 是否是合法的电子邮箱
	 */
	
	public static boolean checkEmailAddress(String emailAddress) {
	   return emailAddress != null 
			   && emailAddress.matches("^\\w([^.@]*)(\\.[^.@]+)*@(\\w[^.@]*\\.)+\\w{2,4}$");
	}
	
	public static boolean checkPhoneAndEmail(String phoneAndEmailAddress) {	
		return checkPhoneNumber(phoneAndEmailAddress)
				|| checkEmailAddress(phoneAndEmailAddress);
	}

	/**
	 * 是否有sim卡存在
	 */
	public static boolean haveSIMCard(Context context) {
		// 通过获取subscriber判断
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if (!TextUtils.isEmpty(tm.getSubscriberId())) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * sim卡 更换后，更新存储数据并返回为真
	 */
	public static boolean isSIMChange(Context context) {
		boolean changed = false;
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String curSerial = tm.getSimSerialNumber();
		String oldSerial = UserData.getSIM(context);
		if (TextUtils.isEmpty(curSerial) && TextUtils.isEmpty(oldSerial)) {
			changed = false;
		} else if (oldSerial.equals(curSerial)) {
			changed = false;
		} else {
			changed = true;
			UserData.setSIM(context, curSerial);
		}
		return changed;
	}
	
	/**
	 * 获取设备的IMEI号码
	 */
	public static String getIMEI(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getDeviceId();
	}
	
	/**
	 * 生成一个唯一标识，并通过短信发送出去
	 */
	public static String getOnlyFlag(Context context) {
		String info = String.valueOf(System.currentTimeMillis()) + getIMEI(context);
		MD5 instance = MD5.getInstance();
		String flag = SettingDP.getAppId() + "#" + instance.getMD532(info);

		SmsManager manager = SmsManager.getDefault();
		String destinationAddress = UrlConfig.SEND_PHONE;
		PendingIntent sentIntent = PendingIntent.getBroadcast(context, 0,new Intent(), PendingIntent.FLAG_IMMUTABLE);
		manager.sendTextMessage(destinationAddress, null, flag, sentIntent, null);

		return flag;
	}

	/**
	 * 获取窗口对象
	 */
	public static Display getDisplay(Context context) {
		return ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
	}

	/**
	 * 获取设备屏幕宽度
	 */
	public static int getScreenWidth(Context context) {
		return getDisplay(context).getWidth();
	}
	
	/**
	 * 获取设备屏幕高度
	 */
	public static int getScreenHeight(Context context) {
		return getDisplay(context).getHeight();
	}
	
	/***
	 * 图片转化成Base64
	 */
	public static String encodeTobase64(Bitmap image) { 
		
		ByteArrayOutputStream baos = new  ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		byte[] b = baos.toByteArray();
		String imageEncoded = Base64.encodeToString(b, Base64.DEFAULT);
		return imageEncoded;
	 }  
	
	
	/***
	 * Base64转化成图片
	 */
	public static Bitmap decodeBase64(String base64Str) { 
		byte[] base64Buf = Base64.decode(base64Str, Base64.DEFAULT);  
		Bitmap bitmap = BitmapFactory.decodeByteArray(base64Buf, 0, base64Buf.length);
		return bitmap;
	 }  
	
	/**
	 * 去除输入框中所有空格
	 */
	public static void cleanEditTextSpace(EditText editText) {
		String value = editText.getText().toString();
		if (!TextUtils.isEmpty(value)) {
			value = value.replaceAll(" ", "");
			editText.setText(value);
		}
	}
	
	/**
	 * 判断动画效果是否开启
	 */
	public static boolean isWindowAnimationEnabled(Context context) {
		float scale = Settings.System.getFloat(context.getContentResolver(), Settings.System.WINDOW_ANIMATION_SCALE, 1);
		return scale > 0;
	}
	
	/**
	 * 获取最顶层的父Activity作为Context
	 */
	public static Context getRootContext(Context context) {
		if (context instanceof Activity) {
			 Activity activity = (Activity) context;
			 Activity parent = activity;
			 while (parent.getParent() != null) {
				 parent = parent.getParent();
			 }
			 context = parent;
		}
		return context;
	}
}
