package com.melvenia.loginsdk.sdk;

import android.content.Context;

import com.melvenia.loginsdk.bean.BaseBean;
import com.melvenia.loginsdk.bean.CheckAppBean;
import com.melvenia.loginsdk.bean.LoginBean;
import com.melvenia.loginsdk.bean.NetworkTypeEnum;
import com.melvenia.loginsdk.bean.RegisterBean;
import com.melvenia.loginsdk.bean.ResponseBean;
import com.melvenia.loginsdk.bean.TipsResponse;
import com.melvenia.loginsdk.bean.VersionBean;
import com.melvenia.loginsdk.net.CheckAppBiz;
import com.melvenia.loginsdk.net.LoginBiz;
import com.melvenia.loginsdk.net.NetworkHelp;
import com.melvenia.loginsdk.net.VersionBiz;
import com.melvenia.loginsdk.util.UrlConfig;
import com.melvenia.loginsdk.util.UserData;
import com.melvenia.loginsdk.util.UserSetting;
import com.melvenia.loginsdk.util.Utils;

/**
 * Static entry points of the SDK. Each request method creates a new LoginBiz, VersionBiz or
 * CheckAppBiz and returns its ResponseBean, so calls share no request state.
 */
public class LoginManager {
	
	/**
	 * Address of the protocol page on the login server (UrlConfig); it does not depend on any
	 * SettingDP value.
	 */
	public static String getProtocolUrl() {
		return UrlConfig.PROTOCOL_URL;
	}
	
	/**
	 * 验证手机号码格式
	 */
	public static boolean checkPhoneNumber(String phoneNumber) {
		return Utils.checkPhoneNumber(phoneNumber);
	}
	
	/**
	 * 验证邮箱地址格式
	 */
	public static boolean checkEmailAddress(String emailAddress) {
		return Utils.checkEmailAddress(emailAddress);
	}
	
	/**
	 * 判断是否为手机号码或邮箱地址格式。
	 */
	public static boolean checkPhoneAndEmail(String account) {
		return Utils.checkPhoneAndEmail(account);
	}
	
	/**
	 * 获取网络状态
	 */
	public static NetworkTypeEnum getNetworkType(Context context) {
		// Returns the type for the current state without storing it in NetworkInfoDP.
		return NetworkHelp.getNetworkType(context);
	}
	
	/**
	 * 判断SIM卡是否存在
	 * @return
	 */
	public static boolean haveSIMCard(Context context) {
		return Utils.haveSIMCard(context);
	}
	
	/**
	 * 判断SIM卡号是否有改动。
	 * @return
	 */
	public static boolean isSIMChange(Context context) {
		// Compares against the SIM value stored earlier through setSIM.
		return Utils.isSIMChange(context);
	}

	/**
	 * 设置手机号码（前一次登录账号）并保存到本地。
	 * 
	 * @param context
	 * @param phoneNumber
	 */
	public static void setPhoneNumber(Context context, String phoneNumber) {
		UserData.setPhoneNumber(context, phoneNumber);
	}

	/**
	 * 获取前一次登录账号。
	 * 
	 * @param context
	 * @return
	 */
	public static String getPhoneNumber(Context context) {
		return UserData.getPhoneNumber(context);
	}
	
	/**
	 * 保存SIM卡串号。
	 * @param context
	 * @param sim
	 */
	public static void setSIM(Context context, String sim) {
		UserData.setSIM(context, sim);
	}
	
	/**
	 * 获取以前保存的SIM卡串号。
	 * @param context
	 * @return
	 */
	public static String getSIM(Context context) {
		return UserData.getSIM(context);
	}
	
	/**
	 * 保存登录密码。
	 * @param context
	 * @param password
	 */
	public static void setPassword(Context context, String password) {
		// Stores the password as given; setEncryptedPassword is the separate slot for an already
		// encrypted value.
		UserData.setPassword(context, password);
	}

	/**
	 * 获取以前保存的登录密码。
	 * @param context
	 * @return
	 */
	public static String getPassword(Context context) {
		return UserData.getPassword(context);
	}
	
	/**
	 * 保存加密后的密码，SDK方只提供存储加密后的密码。
	 */
	public static void setEncryptedPassword(Context context, String password) {
		// Takes a value the caller has already encrypted; no encryption is done on this path.
		UserData.setEncryptedPassword(context, password);
	}

	/**
	 * 获取以前保存的加密后的密码。
	 * @param context
	 * @return
	 */
	public static String getEncryptedPassword(Context context) {
		return UserData.getEncryptedPassword(context);
	}

	/**
	 * 设置自动登录。
	 * @param context
	 */
	public static void setAutoLogin(Context context, boolean autoLogin) {
		UserSetting.setAutoLogin(context, autoLogin);
	}
	
	/**
	 * 以前用户是否设置的自动登录。
	 */
	public static boolean getAutoLogin(Context context) {
		return UserSetting.getAutoLogin(context);
	}
	/**
	 * 设置匿名登录返回的匿名的号。
	 * 
	 * @param context
	 * @param anonymousId
	 */
	public static void setAnonymousId(Context context, String anonymousId) {
		UserData.setAnonymousId(context, anonymousId);
	}
	
	/**
	 * 获取匿名登录时，保存在本地的匿名号。
	 * @param context
	 * @return
	 */
	public static String getAnonymousId(Context context) {
		return UserData.getAnonymousId(context);
	}
	
	/**
	 * 使用cmwap登陆。
	 * @param context
	 * @return
	 */
	public static ResponseBean<LoginBean> loginByCmwap(Context context) {
		// Network requests run on the calling thread, so these methods should not be called from
		// the UI thread.
		return new LoginBiz(context).loginByCmwap();
	}
	
	/**
	 * 使用手机号码/邮箱登陆。
	 * @param context
	 * @return
	 */

	public static ResponseBean<LoginBean> loginByAccount(Context context, String account, String password) {
		 return new LoginBiz(context).loginByAccount(account, password);
	}
	
	/**
	 * 使用短信登陆 走cmnet通道
	 * 
	 * @param context
	 * @return
	 */
	public static ResponseBean<LoginBean> loginBySms(Context context) {
		// Goes over the cmnet channel; loginBySmsForWap is the cmwap variant.
		return new LoginBiz(context).loginBySms();
	}
	
	/**
	 * 使用短信登陆 走cmwap通道
	 * 
	 * @param context
	 * @return
	 */
	public static ResponseBean<LoginBean> loginBySmsForWap(Context context) {
		return new LoginBiz(context).loginBySmsForWap();
	}
	
	/**
	 * 使用key握手登陆。
	 * @param context
	 * @param key
	 * @param lastLoginTime
	 * @return
	 */
	public static ResponseBean<LoginBean> loginByKey(Context context, String key, String lastLoginTime) {
		// Logs in again with a key from an earlier login together with that login's time.
		return new LoginBiz(context).loginByKey(key, lastLoginTime);
	}
	
	/**
	 * 游客模式登陆。
	 * @param context
	 * @return
	 */
	public static ResponseBean<LoginBean> loginByVisitor(Context context) {
		// Sends the anonymous id saved by an earlier visitor login so the same visitor account is
		// reused; setAnonymousId should store the id that comes back.
		return new LoginBiz(context).loginByVisitor(getAnonymousId(context));
	}
	
	/**
	 * 获取图形验证码
	 * @param context
	 * @return
	 */
	public static ResponseBean<BaseBean> getImgCAPTCHA(Context context) {
		return new LoginBiz(context).getImageVerification();
	}
	
	/**
	 * 获取验证码
	 * @param context
	 * @param phoneNumber
	 * @param type
	 * @return
	 */
	public static ResponseBean<BaseBean> getCAPTCHA(Context context,
			String phoneNumber, int type) {
		// The meaning of type is decided by LoginBiz.getCAPTCHA.
		return new LoginBiz(context).getCAPTCHA(phoneNumber, type);		
	}
	
	/**
	 * 检测验证码
	 * @param context
	 * @param phoneNumber
	 * @param captcha
	 * @return
	 */
	public static ResponseBean<BaseBean> checkCAPTCHA(Context context,
			String phoneNumber, String captcha) {
		return new LoginBiz(context).checkCAPTCHA(phoneNumber, captcha);
	}
	
	/**
	 * 修改密码
	 * @param context
	 * @param account
	 * @param oldPassword
	 * @param newPassword
	 * @return
	 */

	public static ResponseBean<BaseBean> changePassword(Context context,
			String account, String oldPassword, String newPassword) {
		return new LoginBiz(context).changePassword(account, oldPassword, newPassword);
	}
	
	/**
	 * 手机注册
	 * @param context
	 * @param phoneNumber
	 * @param password
	 * @param captcha
	 * @return
	 */
	public static ResponseBean<RegisterBean> register(Context context,
			String phoneNumber, String password, String captcha) {
		return new LoginBiz(context).register(phoneNumber, password, captcha);
	}
	
	/**
	 * 邮箱注册
	 * @param emailAddress
	 * @param password
	 * @return
	 */
	public static ResponseBean<TipsResponse> registerWithEmail(Context context,
			String emailAddress, String password) {
		return new LoginBiz(context).registerByEmail(
				emailAddress, password);
	}
	
	/**
	 * 获取密码
	 * @param context
	 * @param phoneNumber
	 * @param captcha
	 * @param newPassword
	 * @return
	 */
	public static ResponseBean<BaseBean> getBackPassword(Context context,
			String phoneNumber, String captcha, String newPassword) {
		return new LoginBiz(context).getBackPassword(phoneNumber, 
				captcha, newPassword);
	}
	
	/**
	 * 找回密码，发送邮箱
	 * @param context
	 * @param emailAddress
	 * @return
	 */
	public static ResponseBean<BaseBean> getBackEmailPassword(Context context,
			String emailAddress) {
		return new LoginBiz(context).getBackEmailPassword(emailAddress);
	}
	
	/**
	 * 检查版本更新
	 * @param context
	 */
	public static void checkVersionUpdate(Context context) {
		// Only forwards to UserData; the update check result is not returned here.
		UserData.checkVersionUpdate(context);
	}
	
	/**
	 * 获取更新版本信息
	 * 
	 * @param fromCalllin
	 * @return
	 */
	public static ResponseBean<VersionBean> getVersion(Context context,String fromCalllin){
		// Runs the version request on the calling thread and returns the server reply or an error
		// response.
		return new VersionBiz(context).getVersion(fromCalllin);
	}
	
	/**
	 * 手机渠道检测
	 * 
	 */
	public static ResponseBean<CheckAppBean> checkApp(Context context) {
		return new CheckAppBiz(context).checkApp();
	}
 }
