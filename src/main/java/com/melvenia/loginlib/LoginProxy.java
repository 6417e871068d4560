/*
 * Drives the login flow through one lazily created shared instance. That instance stores the
 * caller's Context, callback and mode flags, picks a login type from network, SIM and
 * saved-credential state, and runs it on a LoginTask. Each start cancels the previous task and
 * shows a cancellable loading dialog unless in background mode. The LoginManager response is then
 * routed through loginActionBack. Success saves the phone number, encrypted password or anonymous
 * id and may post a delayed tip through the Handler; failure either passes the result to the
 * callback or opens LoginActivity.
 */
package com.melvenia.loginlib;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.melvenia.loginlib.ui.LoginActivity;
import com.melvenia.loginlib.ui.ShowTipViewHelp;
import com.melvenia.loginsdk.bean.LoginBean;
import com.melvenia.loginsdk.bean.NetworkTypeEnum;
import com.melvenia.loginsdk.bean.RegisterBean;
import com.melvenia.loginsdk.bean.ResponseBean;
import com.melvenia.loginsdk.bean.UserStatusEnum;
import com.melvenia.loginsdk.iface.ILoginCallBack;
import com.melvenia.loginsdk.sdk.LoginManager;
import com.melvenia.loginsdk.sdk.ToastUtil;

public class LoginProxy {
	private static LoginProxy loginProxy = null;
	Context mContext;
	private ILoginCallBack mLoginCallBack;
	private boolean mIsBackground;
	private boolean mIsFromWap;
	LoginTask task = null;

	/**
	 * Creates the instance on first call. The LoginService entry points all go through it, so the
	 * fields here are shared by every caller.
	 */
	public static LoginProxy getInstance() {
		if (loginProxy == null) {
			loginProxy = new LoginProxy();
		}
		return loginProxy;
	}

	/**
	 * Refreshed by getTrueNetWork at the start of each login() call; it stays NONE until then.
	 */
	private NetworkTypeEnum netWorkType = NetworkTypeEnum.NONE;

	// 登录方式
	private final int LOGIN_BY_CMWAP = 0;
	/**
	 * Each value selects one LoginManager call in LoginTask.doLogin; LOGIN_BY_USER is also the
	 * task's default type.
	 */
	private final int LOGIN_BY_USER = 1;
	private final int LOGIN_BY_SMS = 2;
	private final int LOGIN_BY_VISITOR = 3;
	private final int LOGIN_BY_SMS_WAP = 4;

	public void setIsLogout(boolean isLogout) {

	}

	/**
	 * Stores the caller state and clears the WAP flag, then loginAction chooses between CMWAP
	 * login and the saved-credential path.
	 */
	public void login(Context pContext, ILoginCallBack pLoginCallBack, boolean pIsBackground) {
		mContext = pContext;
		mLoginCallBack = pLoginCallBack;
		mIsBackground = pIsBackground;
		mIsFromWap = false;
		loginAction();
	}

	/**
	 * Skips the network and credential checks, and forces background mode off so the dialog is
	 * shown.
	 */
	public void loginByVisitor(Context pContext, ILoginCallBack pLoginCallBack) {
		mContext = pContext;
		mLoginCallBack = pLoginCallBack;
		mIsBackground = false;
		mIsFromWap = false;
		starLoginTask(LOGIN_BY_VISITOR);
	}

	/**
	 * Sets mIsFromWap, which makes loginFail pass any non-null failed result to the callback
	 * instead of opening LoginActivity.
	 */
	public void loginBySmsForWap(Context pContext, ILoginCallBack pLoginCallBack) {
		mContext = pContext;
		mLoginCallBack = pLoginCallBack;
		mIsBackground = false;
		mIsFromWap = true;
		starLoginTask(LOGIN_BY_SMS_WAP);
	}

	public void register(Context pContext, ILoginCallBack pLoginCallBack) {

	}

	private void getTrueNetWork() {
		netWorkType = LoginManager.getNetworkType(mContext);
	}

	// 检查是否需要以cmwap方式登录
	private boolean needLoginByCmwap() {
		boolean isAutoLogin = LoginManager.getAutoLogin(mContext);
		String phoneNumber = LoginManager.getPhoneNumber(mContext);
		String password = LoginManager.getPassword(mContext);
		// Both phone number and password must be non-empty; null and the empty string are treated
		// alike.
		boolean hasUserInfo = !(phoneNumber == null || phoneNumber.equals(""))
				&& !(password == null || password.equals(""));
		boolean simhasChang = LoginManager.isSIMChange(mContext);
		// Example: on CMWAP with auto-login on, saved phone and password present and the SIM
		// unchanged, the result is false. The same case with a changed SIM gives true. Any network
		// other than CMWAP or CMNET gives false.
		if ((netWorkType.equals(NetworkTypeEnum.CMWAP) || netWorkType.equals(NetworkTypeEnum.CMNET))) {
			if (isAutoLogin) {
				if (!hasUserInfo || simhasChang)
					return true;
			}
		}
		return false;
	}

	private void loginAction() {
		getTrueNetWork();
		if (needLoginByCmwap()) {
			loginByCmWap();
		} else {
			loginByOtherNet();
		}
	}

	/**
	 * cmwap方式登录
	 */
	private void loginByCmWap() {
		starLoginTask(LOGIN_BY_CMWAP);
	}

	/**
	 * 其他联网方式登录
	 */
	private void loginByOtherNet() {
		boolean isAutoLogin = LoginManager.getAutoLogin(mContext);
		boolean isHaveSimCard = LoginManager.haveSIMCard(mContext);
		boolean isSimChange = LoginManager.isSIMChange(mContext);
		// With no SIM card, or a changed SIM, the saved password is cleared and no login is
		// attempted. loginActionBack(null) then handles this as a failure.
		if (!isHaveSimCard || isSimChange) {
			LoginManager.setPassword(mContext, "");
		}
		else if (isAutoLogin && isHaveSimCard && !isSimChange) {
			// Only auto-login with both saved values non-empty starts an account login. The early
			// return keeps loginActionBack(null) from running as well.
			String phoneNumber = LoginManager.getPhoneNumber(mContext);
			String password = LoginManager.getPassword(mContext);
			if (!TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(password)) {
				loginWithUserAndPassword(phoneNumber, password, false);
				return;
			}
		}
		// A null result takes the failure path: in foreground mode it opens LoginActivity, and in
		// background mode nothing happens.
		loginActionBack(null);
	}

	/**
	 * 以手机账号密码方式登录
	 * 
	 * @param phone
	 * @param password
	 * @param isKeyLogin
	 *            是否是一键登录
	 */
	private void loginWithUserAndPassword(String phone, String password, boolean isKeyLogin) {
		// The key-login flag travels as the string "true" or "false" in the third parameter, and
		// doLogin compares it back.
		starLoginTask(LOGIN_BY_USER, phone, password, isKeyLogin ? "true" : "false");
	}

	private void starLoginTask(int loginType, String... params) {
		// Cancelling stops the old task's onPostExecute from running, so only the newest task
		// reports a result.
		if (task != null) {
			task.cancel(true);
		}
		// A new task is created on every start because an AsyncTask instance can be executed only
		// once.
		task = new LoginTask(this, loginType);
		task.execute(params);
	};

	class LoginTask extends AsyncTask<String, Void, ResponseBean<LoginBean>> {
		/**
		 * Holds the outer proxy. Its mContext is read on the main thread in onPreExecute and again
		 * on the worker thread in doLogin.
		 */
		final LoginProxy proxy;
		private int loginType = LOGIN_BY_USER;

		public LoginTask(LoginProxy proxy, int loginType) {
			super();
			this.proxy = proxy;
			this.loginType = loginType;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Runs on the main thread before doInBackground, so the dialog appears before any
			// network call.
			proxy.showDialog(proxy.mContext);
		}

		@Override
		protected ResponseBean<LoginBean> doInBackground(String... arg0) {
			ResponseBean<LoginBean> bean = doLogin(arg0);
			return bean;
		}

		@Override
		protected void onPostExecute(ResponseBean<LoginBean> result) {
			// Passes the result, which may be null, to the proxy on the main thread with callBack
			// false.
			proxy.loginActionBack(result);
		}

		private ResponseBean<LoginBean> doLogin(String... arg0) {
			ResponseBean<LoginBean> bean = null;
			switch (loginType) {
			case LOGIN_BY_CMWAP:
				bean = LoginManager.loginByCmwap(proxy.mContext);
				break;
			case LOGIN_BY_USER:
				// A user login needs exactly three params: phone, password and key flag. Any other
				// count returns null, which is reported as a failure.
				if (arg0 == null || arg0.length != 3) {
					return null;
				}
				// 一键登录时使用loginByKey
				bean = arg0[2].equals("true") ? LoginManager.loginByKey(proxy.mContext, arg0[0], arg0[1]) : LoginManager
						.loginByAccount(proxy.mContext, arg0[0], arg0[1]);
				break;
			case LOGIN_BY_SMS:
				bean = LoginManager.loginBySms(proxy.mContext);
				break;
			case LOGIN_BY_VISITOR:
				bean = LoginManager.loginByVisitor(proxy.mContext);
				break;
			case LOGIN_BY_SMS_WAP:
				bean = LoginManager.loginBySmsForWap(proxy.mContext);
				break;
			}
			// An unmatched loginType leaves bean null, which is likewise handled as a failure.
			return bean;
		}

	}

	/**
	 * Passes callBack=true, which on failure suppresses the LoginActivity launch; the
	 * single-argument loginActionBack passes false.
	 */
	public void onLoginResponse(ResponseBean<LoginBean> result) {
		loginActionBack(result, true);
	}

	public void loginActionBack(final ResponseBean<LoginBean> result) {
		loginActionBack(result, false);
	}

	/**
	 * The dialog is dismissed first on both paths. A null result, or one whose isSuccess() is
	 * false, goes to loginFail; only successes reach loginCallback directly.
	 */
	public void loginActionBack(final ResponseBean<LoginBean> result, boolean callBack) {
		dismissDialog();
		if (result == null || !result.isSuccess()) {
			// 处理登录错误情况
			loginFail(result, callBack);
		} else {
			loginCallback(result);
		}
	}

	/**
	 * Also reached from loginFail for some failures. The isSuccess check gates what is saved,
	 * while the callback receives result.result in either case.
	 */
	private void loginCallback(final ResponseBean<LoginBean> result) {
		if (result != null) {
			LoginBean data = result.result;
			if (result.isSuccess()) {
				if (data.userStatusEnum == UserStatusEnum.Login) {
					// Credentials are stored only when an encrypted password arrives. Example:
					// stored phone A and response phone B store B and empty the plain password; a
					// stored A with response A keeps it.
					if (!TextUtils.isEmpty(data.encryPassword)) {
						String oldPhoneNum = LoginManager.getPhoneNumber(mContext);
						LoginManager.setPhoneNumber(mContext, data.phoneNum);
						LoginManager.setEncryptedPassword(mContext, data.encryPassword);
						if (TextUtils.isEmpty(oldPhoneNum) || !oldPhoneNum.equals(data.phoneNum))
							LoginManager.setPassword(mContext, ""); // 当换了号，清除密码。
					}
					if (!TextUtils.isEmpty(data.showMsg)) {
						ToastUtil.displayToast(mContext, data.showMsg, 5);
					}
					String hint = data.awardHint;
					if (!TextUtils.isEmpty(hint)) {
						// what=3 is the only case handleMessage acts on, and the hint text travels
						// in obj.
						Message msg = new Message();
						msg.obj = hint;
						msg.what = 3;
						handler.sendMessage(msg);
					}
				} else if (data.userStatusEnum == UserStatusEnum.Anonymous) {
					LoginManager.setAnonymousId(mContext, data.AnonymousId);
				}
			}
			// Fires for failed responses forwarded by loginFail too, with data possibly null.
			if (mLoginCallBack != null) {
				mLoginCallBack.response(data);
			}
		}
	}

	private void loginFail(final ResponseBean<LoginBean> result, boolean callBack) {
		// In background mode failures are silent: no callback, toast or activity.
		if (!mIsBackground) {
			// Example: errorCode 1 or 2, or any failure after loginBySmsForWap, reaches the
			// callback and toasts result.message. errorCode 3 after login() opens LoginActivity
			// unless callBack is true.
			if (result != null && (mIsFromWap || result.errorCode == 1 || result.errorCode == 2)) {
				loginCallback(result);
				if (result != null && result.message != null) {
					ToastUtil.displayToast(mContext, result.message);
				}
			} else if (!callBack) {
				mContext.startActivity(new Intent(mContext, LoginActivity.class));
			}
		}

	}

	/**
	 * Forwards only result.result to the callback. Unlike login responses, it neither dismisses
	 * the dialog nor checks success.
	 */
	public void onRegisterResponse(ResponseBean<? extends RegisterBean> result) {
		if (mLoginCallBack != null) {
			mLoginCallBack.onRegisterResponse(result.result);
		}
	}

	/**
	 * At most one dialog is tracked. showDialog replaces any previous dialog and dismissDialog
	 * nulls the field.
	 */
	private QuickLoadingDialog progressDialog_wait = null;

	/*
	 * dialog
	 */
	final synchronized void showDialog(Context context) {
		// Background logins show no UI, so no dialog is created.
		if (mIsBackground)
			return;
		if (null != progressDialog_wait) {
			dismissDialog();
		}
		if (null != context) {
			// The listener dismisses the dialog and cancels the running task, so that task then
			// delivers no login result.
			progressDialog_wait = new QuickLoadingDialog(context, new android.view.View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismissDialog();
					if (task != null) {
						task.cancel(true);
					}
				}
			});
			progressDialog_wait.show();
		}
	}

	final void dismissDialog() {
		if (null != progressDialog_wait) {
			// If dismiss() throws, the exception is printed and the field is still cleared, so a
			// later showDialog starts fresh.
			try {
				progressDialog_wait.dismiss();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			progressDialog_wait = null;
		}
	}

	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs the proxy.
	 * loginCallback sends its tip here, so the tip is shown on that thread.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 3:
				final String obj = (String) msg.obj;
				// Waits 800 ms before showing the tip. mContext is read when the runnable runs,
				// not when the message was sent.
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						ShowTipViewHelp.setContext(mContext);
						ShowTipViewHelp.showView(2000L, true, obj);
					}
				}, 800L);
				break;

			default:
				break;
			}
		}

	};
}
