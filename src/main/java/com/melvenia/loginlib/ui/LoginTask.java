/*
 * Runs one login request off the main thread for LoginActivity: either SMS quick login, with no
 * parameters, or account login with an account and password. A QuickLoginDialog covers the
 * request, and its cancel path calls cancel(true); onCancelled then closes the dialog. When the
 * request completes, the result always goes to LoginProxy first. On success the task stores the
 * credentials (account login only), turns on auto login and finishes the activity. Otherwise it
 * shows the server message, or a generic failure text if there is none.
 */
package com.melvenia.loginlib.ui;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.melvenia.loginlib.LoginProxy;
import com.melvenia.loginlib.R;
import com.melvenia.loginsdk.bean.LoginBean;
import com.melvenia.loginsdk.bean.ResponseBean;
import com.melvenia.loginsdk.sdk.LoginManager;
import com.melvenia.loginsdk.sdk.ToastUtil;

class LoginTask extends AsyncTask<String, Void, ResponseBean<LoginBean>> {
	private QuickLoginDialog dialog;
	final LoginActivity activity;
	/**
	 * Must be set before execute, because doInBackground chooses its path from it.
	 */
	boolean isFastLogin;
	String phoneNumber;
	String password;
	
	LoginTask(LoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		dialog = new QuickLoginDialog(activity, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancel(true);
			}
		});
		dialog.show();
	}

	@Override
	protected ResponseBean<LoginBean> doInBackground(String... params) {
		ResponseBean<LoginBean> responseBean = null;
		if (isFastLogin) {
			responseBean = LoginManager.loginBySms(activity);
		} else {
			// Kept in fields so onPostExecute can store them if the login succeeds.
			phoneNumber = params[0];
			password = params[1];
			responseBean = LoginManager.loginByAccount(activity, params[0], params[1]);
		}
		return responseBean;
	}

	@Override
	protected void onPostExecute(ResponseBean<LoginBean> result) {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
		
		LoginProxy.getInstance().onLoginResponse(result);
		
		if (result != null && result.isSuccess()) {
			if (!isFastLogin) {
				LoginManager.setPhoneNumber(activity, phoneNumber);
				LoginManager.setPassword(activity, password);
			}
			LoginManager.setAutoLogin(activity, true);
			activity.finish();
			
		} else if (result != null && !TextUtils.isEmpty(result.message)) {
			ToastUtil.displayToast(activity, result.message);
		} else {
			ToastUtil.displayToast(activity, R.string.dm_toast_login_failed);
		}
	}
	
	@Override
	protected void onCancelled() {
		super.onCancelled();
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}
}
