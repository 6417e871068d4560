/*
 * Runs LoginManager.checkApp off the main thread and hands one boolean to an ICheckCallBack on the
 * main thread. The String arguments passed to execute are ignored by doInBackground.
 */
package com.melvenia.loginlib;

import android.os.AsyncTask;

import com.melvenia.loginsdk.bean.CheckAppBean;
import com.melvenia.loginsdk.bean.ResponseBean;
import com.melvenia.loginsdk.bean.VersionBean;
import com.melvenia.loginsdk.sdk.AppContext;
import com.melvenia.loginsdk.sdk.LoginManager;

public class CheckAppTask extends AsyncTask<String, Void, ResponseBean<CheckAppBean>> {
	VersionBean mVersionBean = null;
	private ICheckCallBack mICheckCallBack;

	public CheckAppTask(ICheckCallBack pCallBack) {
		this.mICheckCallBack = pCallBack;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected ResponseBean<CheckAppBean> doInBackground(String... arg0) {
		ResponseBean<CheckAppBean> bean = LoginManager.checkApp(AppContext.getContext());
		return bean;
	}

	@Override
	protected void onPostExecute(ResponseBean<CheckAppBean> result) {
		super.onPostExecute(result);
		// The value stays true unless the response succeeds, so a failed check reports true. A
		// successful check passes isPass() on unchanged.
		boolean needVersionUpdate = true;
		if (result.isSuccess()) {
			CheckAppBean bean = result.result;
			needVersionUpdate = bean.isPass();
		}
		mICheckCallBack.checkResponse(needVersionUpdate);
	}
}
