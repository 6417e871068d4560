/*
 * Sends the password change off the main thread for ChangePasswordActivity: a loading dialog is
 * shown first, LoginManager.changePassword runs in the background, and the result is reported back
 * on the main thread; the activity's isModifying flag is cleared whether the task finishes or is
 * cancelled.
 */
package com.melvenia.loginlib.ui;

import android.os.AsyncTask;
import android.view.View;

import com.melvenia.loginlib.QuickLoadingDialog;
import com.melvenia.loginlib.R;
import com.melvenia.loginsdk.bean.BaseBean;
import com.melvenia.loginsdk.bean.ResponseBean;
import com.melvenia.loginsdk.sdk.LoginManager;
import com.melvenia.loginsdk.sdk.ToastUtil;

/**
 * 更改密码
 */
class ChangePasswordWork extends AsyncTask<String, Void, ResponseBean<BaseBean>> {
	final ChangePasswordActivity activity;

	QuickLoadingDialog loadingDialog;
	String newPassword;

	ChangePasswordWork(ChangePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The listener given to the loading dialog cancels the task with interrupt, which routes
		// to onCancelled instead of onPostExecute.
		loadingDialog = new QuickLoadingDialog(activity, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ChangePasswordWork.this.cancel(true);
			}
		});
		loadingDialog.show();
	}

	@Override
	protected ResponseBean<BaseBean> doInBackground(String... params) {
		// params[0]:手机号,params[1]:老密码,params[2]:新密码
		newPassword = params[2];
		return LoginManager.changePassword(activity, params[0], params[1], params[2]);
	}

	@Override
	protected void onPostExecute(ResponseBean<BaseBean> responseBean) {
		// A null result shows no toast, and a failure without a message shows none either, but the
		// dialog and flag are still reset.
		if (responseBean != null && responseBean.isSuccess()) {
			ToastUtil.displayToast(activity, R.string.dm_toast_change_pwd_success);
			activity.finish();
		} else if (responseBean != null && responseBean.message != null) {
			ToastUtil.displayToast(activity, responseBean.message);
		}

		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
		activity.isModifying = false;
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		activity.isModifying = false;
	}
}
