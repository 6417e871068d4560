/*
 * Runs the email password-reset request off the main thread. A loading dialog is shown first, and
 * its cancel click cancels this task. When the request finishes, the dialog is dismissed and the
 * fragment's onResetPwdCallback receives the response.
 */
package com.melvenia.loginlib.ui;

import android.os.AsyncTask;

import com.melvenia.loginlib.QuickLoadingDialog;
import com.melvenia.loginsdk.bean.BaseBean;
import com.melvenia.loginsdk.bean.ResponseBean;
import com.melvenia.loginsdk.sdk.LoginManager;

class GetBackPwd extends AsyncTask<String, Void, ResponseBean<BaseBean>> {

    QuickLoadingDialog dialog;

    final GetbackEmailPwdFragment fragment;

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        dialog = new QuickLoadingDialog(fragment.getActivity(), new CancelClickListener(this));
        dialog.show();
    }

    @Override
    protected ResponseBean<BaseBean> doInBackground(String... params) {
        // params[0] is the email address that resetPwd passes to execute.
        return LoginManager.getBackEmailPassword(fragment.getActivity(), params[0]);
    }

    @Override
    protected void onPostExecute(ResponseBean<BaseBean> response) {
        dialog.dismiss();
        fragment.onResetPwdCallback(response);
    }

    GetBackPwd(GetbackEmailPwdFragment fragment) {
        this.fragment = fragment;
    }

}
