/*
 * Fetches a captcha in the background through LoginManager.getImgCAPTCHA and passes the response,
 * which may be null, to the fragment's onVerifyGet. On cancel, onVerifyGet is not called, so
 * onCancelled clears the fragment's mGettingVerify itself.
 */
package com.melvenia.loginlib.ui;

import android.os.AsyncTask;

import com.melvenia.loginsdk.bean.BaseBean;
import com.melvenia.loginsdk.bean.ResponseBean;
import com.melvenia.loginsdk.sdk.LoginManager;

class RegisterEmailVerifyTask extends AsyncTask<String, Void, ResponseBean<BaseBean>> {
    final RegisterEmailFragment fragment;
    RegisterEmailVerifyTask(RegisterEmailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected ResponseBean<BaseBean> doInBackground(String... params) {
        return LoginManager.getImgCAPTCHA(fragment.getActivity());
    }

    protected void onPostExecute(ResponseBean<BaseBean> resp) {
        fragment.onVerifyGet(resp);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        fragment.mGettingVerify = false;
    }
}
