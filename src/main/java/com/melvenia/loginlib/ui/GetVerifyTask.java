/*
 * Fetches an image captcha in the background and passes the response to the fragment's
 * onVerifyGet, which also clears mGettingVerify.
 */
package com.melvenia.loginlib.ui;

import android.os.AsyncTask;

import com.melvenia.loginsdk.bean.BaseBean;
import com.melvenia.loginsdk.bean.ResponseBean;
import com.melvenia.loginsdk.sdk.LoginManager;

class GetVerifyTask extends AsyncTask<String, Void, ResponseBean<BaseBean>> {

    final GetbackEmailPwdFragment fragment;

    @Override
    protected ResponseBean<BaseBean> doInBackground(String... params) {
        return LoginManager.getImgCAPTCHA(fragment.getActivity());
    }

    @Override
    protected void onPostExecute(ResponseBean<BaseBean> response) {
        fragment.onVerifyGet(response);
    }

    @Override
    protected void onCancelled() {
        // A cancelled task never reaches onPostExecute, so the in-flight flag is cleared here;
        // otherwise getVerifyCode would refuse every later request.
        super.onCancelled();
        fragment.mGettingVerify = false;
    }

    GetVerifyTask(GetbackEmailPwdFragment fragment) {
        this.fragment = fragment;
    }

}
