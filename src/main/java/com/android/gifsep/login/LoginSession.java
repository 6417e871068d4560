/*
 * Keeps the session in memory: phone number, user type and user key live in static fields. Login
 * status depends only on whether a phone number is set. logout clears these fields and the stored
 * user-type preferences, and ends the login service session only when auto-login is off.
 */
package com.android.gifsep.login;

import android.content.Context;

import com.android.gifsep.util.AppPrefs;
import com.melvenia.loginlib.LoginProxy;
import com.melvenia.loginlib.LoginService;

public final class LoginSession
{
	private static String phoneNum;
	private static String userType;
	private static String userKey;

	/**
	 * 用户登录时调用
	 */
	public static void setPhoneNum(String phone)
	{
		LoginSession.phoneNum = phone;
	}

	/**
	 * 获取用户登录的手机号
	 */
	public static String getPhoneNum()
	{
		return phoneNum;
	}

	/**
	 * 返回用户是否已经登录，true已登录，false未登录
	 */
	public static boolean isLoggedIn()
	{
		// userType and userKey have no effect on this result.
		return (phoneNum != null);
	}

	/**
	 * 获取用户的usertype，即用户类型
	 */
	public static String getUserType()
	{
		return userType;
	}

	/**
	 * 设置用户登录后的用户类型，即用户类型
	 */
	public static void setUserType(String type)
	{
		LoginSession.userType = type;
	}

	/**
	 * 获取用户的userkey，即用户唯一标示
	 */
	public static String getUserKey()
	{
		return userKey;
	}

	/**
	 * 设置用户登录后的用户Key，即用户唯一标示
	 */
	public static void setUserKey(String userKey)
	{
		LoginSession.userKey = userKey;
	}

	/**
	 * 用户注销，即注销后置空所有登录凭证时，清除缓存数据
	 */
	public static void logout(Context ctx)
	{
		userType = null;
		phoneNum = null;
		userKey = null;

		AppPrefs.setUserTypeOrdinal(ctx, null);
		AppPrefs.setUserTypeName(ctx, null);
		
		// With auto-login on, the login service session is left alone and only local state is
		// cleared.
		if(!AppPrefs.isAutoLogin(ctx))
		{
			LoginService.logout();
			LoginProxy.getInstance().setIsLogout(true);
		}
	}
}
