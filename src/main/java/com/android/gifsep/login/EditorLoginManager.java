/*
 * Process-wide singleton that starts a login and receives the login library's callbacks. login
 * clears the session and asks the login service to log in with this object as receiver. response
 * stores the phone number and user type in shared preferences and LoginSession, turns on
 * auto-login, then notifies the saved listener from a new LoginStateNotifier thread. context and
 * listener are overwritten by each login call, so only the latest caller is notified.
 */
package com.android.gifsep.login;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.gifsep.util.AppPrefs;
import com.melvenia.loginlib.LoginService;
import com.melvenia.loginsdk.bean.LoginBean;
import com.melvenia.loginsdk.bean.RegisterBean;
import com.melvenia.loginsdk.bean.UserType;
import com.melvenia.loginsdk.iface.ILoginCallBack;

public final class EditorLoginManager implements ILoginCallBack
{
	private static EditorLoginManager instance = new EditorLoginManager();

	private Context context;
	LoginListener listener;

	private EditorLoginManager()
	{
	}

	public static synchronized EditorLoginManager getInstance()
	{
		return instance;
	}

	/**
	 * 自动调用登录逻辑
	 */
	public final void login(Context ctx, LoginListener listener)
	{
		this.context = ctx;
		this.listener = listener;

		boolean isAutoLogin = AppPrefs.isAutoLogin(ctx);
		
		// Both branches clear the session and start login; only the second ignores exceptions
		// thrown while doing so.
		if(isAutoLogin)
		{
			LoginSession.logout(ctx);
			LoginService.login(ctx, this, false);
		}
		else
		{
			try
			{
				LoginSession.logout(ctx);
				LoginService.login(ctx, this, false);
			}
			catch (Exception ex)
			{
				// 登录异常时忽略
			}
		}


	}

	//登录结果
	@Override
	public final void response(LoginBean loginbean)
	{
		// Null or failed responses return without notifying, so the listener hears only of
		// successes.
		if(loginbean == null)
		{
			return;
		}

		if(loginbean.isSuccess())
		{
			UserType usertype = loginbean.userType;

			String cachePhoneNumFile = "login_info";

			// Uses the context saved by the most recent login call.
			SharedPreferences settings = context.getSharedPreferences(cachePhoneNumFile, 0);
			SharedPreferences.Editor editor = settings.edit();
			editor.putString("cachePhoneNum", loginbean.phoneNum);
			editor.commit();


			// Remaps ordinals: 1 is stored as "0", 2 as "1", and any other ordinal as its own
			// number, e.g. 3 as "3".
			if(usertype.ordinal() == 1)
			{
				AppPrefs.setUserTypeOrdinal(context, "0");
			}
			else if(usertype.ordinal() == 2)
			{
				AppPrefs.setUserTypeOrdinal(context, "1");
			}
			else
			{
				AppPrefs.setUserTypeOrdinal(context, "" + usertype.ordinal());
			}

			AppPrefs.setUserTypeName(context, usertype.name());
			LoginSession.setPhoneNum(loginbean.phoneNum);

			String fileName = "setting_list";
			SharedPreferences prefs = context.getSharedPreferences(fileName, 0);
			SharedPreferences.Editor edit = prefs.edit();
			edit.putBoolean("isAutoLogin", true);
			edit.commit();

			//在新线程中返回登录结果
			LoginStateNotifier notfier = new LoginStateNotifier(EditorLoginManager.this);
			notfier.start();
		}
	}

	//注册结果
	@Override
	public final void onRegisterResponse(RegisterBean registerbean)
	{
	}

}
