/*
 * Static entry point of the login library. init stores the application Context in AppContext,
 * passes the app settings to SettingDP and starts a version check. The other methods read or
 * change saved login preferences, or forward to the shared LoginProxy and a new CheckAppTask. The
 * preference and logout helpers fetch their Context from AppContext, which init sets.
 */
package com.melvenia.loginlib;

import android.content.Context;
import android.content.Intent;

import com.melvenia.loginlib.ui.ChangePasswordActivity;
import com.melvenia.loginsdk.iface.ILoginCallBack;
import com.melvenia.loginsdk.sdk.AppContext;
import com.melvenia.loginsdk.sdk.LoginManager;
import com.melvenia.loginsdk.sdk.SettingDP;

public class LoginService {

	public static void init(Context pContext, String pAppId, String pAppKey, String pChannel, String pCanShuRsa) {
		AppContext.setContext(pContext);
		SettingDP.init(pAppId, pAppKey, pChannel, pCanShuRsa);
		LoginManager.checkVersionUpdate(pContext);
	}

	public static void setPrintLog(boolean pPrintLog) {
		SettingDP.printLog = pPrintLog;
	}

	public static void setEmailAccountEnabled(boolean pEnable) {
		SettingDP.setEmailAccountEnabled(pEnable);
	}

	public static void setAutoLogin(boolean pAuto) {
		LoginManager.setAutoLogin(AppContext.getContext(), pAuto);
	}

	public static boolean getAutoLogin() {
		return LoginManager.getAutoLogin(AppContext.getContext());
	}

	/**
	 * Turns off auto-login and empties the saved password, while the stored phone number is kept.
	 */
	public static void logout() {
		LoginManager.setAutoLogin(AppContext.getContext(), false);
		LoginManager.setPassword(AppContext.getContext(), "");
	}

	public static void startChangePasswordActivity(Context pContext) {
		Intent intent = new Intent(pContext, ChangePasswordActivity.class);
		pContext.startActivity(intent);
	}

	public static void login(Context pContext, ILoginCallBack pLoginCallBack, boolean pIsBackground) {
		LoginProxy.getInstance().login(pContext, pLoginCallBack, pIsBackground);
	}

	public static void loginByVisitor(Context pContext, ILoginCallBack pLoginCallBack) {
		LoginProxy.getInstance().loginByVisitor(pContext, pLoginCallBack);
	}

	public static void loginBySmsForWap(Context pContext, ILoginCallBack pLoginCallBack) {
		LoginProxy.getInstance().loginBySmsForWap(pContext, pLoginCallBack);
	}

	/**
	 * getLoginTips returns this array itself and setLoginTips replaces the reference. Changes made
	 * through either are seen by every later caller.
	 */
	private static String[] loginTips = { 
		"动漫任意门 尽在和动漫",
		"玩转和动漫 畅游动漫海洋",
		"关注和动漫 做动漫达人",
		"精彩内容 尽在和动漫",
		"加入和动漫 体验精彩作品" };

	public static String[] getLoginTips() {
		return loginTips;
	}

	public static void setLoginTips(String[] pLoginTips) {
		loginTips = pLoginTips;
	}

	public static void checkApp(ICheckCallBack pICheckCallBack) {
		// The "" argument is ignored by CheckAppTask, and the boolean reaches pICheckCallBack on
		// the main thread.
		new CheckAppTask(pICheckCallBack).execute("");
	}
}
