/*
 * Submits an email registration in the background. onPreExecute shows a loading dialog that
 * cancels the task when clicked, and doInBackground sends the two strings given to execute as
 * email and password. onPostExecute dismisses the dialog, clears the fragment's mRegistering and
 * reports the result to LoginProxy. It then either finishes the activity or shows the server's
 * message.
 */
package com.melvenia.loginlib.ui;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.melvenia.loginlib.LoginProxy;
import com.melvenia.loginlib.QuickLoadingDialog;
import com.melvenia.loginsdk.bean.ResponseBean;
import com.melvenia.loginsdk.bean.TipsResponse;
import com.melvenia.loginsdk.sdk.LoginManager;
import com.melvenia.loginsdk.sdk.ToastUtil;

class RegisterTask extends AsyncTask<String, Void, ResponseBean<TipsResponse>> {

    final RegisterEmailFragment fragment;

    QuickLoadingDialog dialog;

    RegisterTask(RegisterEmailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onPreExecute() {
        dialog = new QuickLoadingDialog(fragment.getActivity(), new OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel(true);
            }
        });
        dialog.show();
    }

    @Override
    protected ResponseBean<TipsResponse> doInBackground(String... arg0) {
        return LoginManager.registerWithEmail(fragment.getActivity(), arg0[0], arg0[1]);
    }

    protected void onPostExecute(ResponseBean<TipsResponse> result) {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        fragment.mRegistering = false;
        // LoginProxy is told about every completed request, including a null result, before
        // success or failure is handled.
        LoginProxy.getInstance().onRegisterResponse(result);
        if (result != null && result.isSuccess()) {
            // On success the tips text is left in a static field of LoginActivity before the host
            // activity finishes. This step expects result.result to be non-null.
            LoginActivity.sTips = result.result.tips;
            fragment.getActivity().finish();
        } else {
            if (result != null) {
                if (!TextUtils.isEmpty(result.message)) {
                    ToastUtil.displayToast(fragment.getActivity(), result.message);
                }
            }
        }
    }

    @Override
    protected void onCancelled() {
        // A cancel skips onPostExecute, so only the flag is reset here and LoginProxy hears
        // nothing.
        super.onCancelled();
        fragment.mRegistering = false;
    }

}
