package com.android.gifsep.captcha;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import cn.quaveza.mms.send.SendRequest;
import com.android.gifsep.api.ServerApi;

import java.util.Map;

/**
 * Requests a new code on a background thread and tells on the UI thread whether one was issued.
 */
public final class MmsRefreshTask extends AsyncTask {
    final MmsCaptchaDialog dialog;

    public MmsRefreshTask(MmsCaptchaDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        Context context = this.dialog.context;
        SendRequest info = this.dialog.info;
        if (info != null) {
            Map<String, Object> mapResult = ServerApi.validateCaptcha(
                    context, "", "", "month",
                    "", "", "", "", "", info.chinaMobileNumbers);

            // A missing "success" value throws when it is unboxed.
            boolean success = (Boolean) mapResult.get("success");
            String code = (String) mapResult.get("code");
            String message = (String) mapResult.get("message");
            String threshold = (String) mapResult.get("threshold");
            String errorMessage = (String) mapResult.get("error_message");
            // Only reply code "200503" counts as a new code being issued. Only then are the
            // request fields and flags replaced.
            if ((code != null) && (code.equals("200503"))) {
                SendRequest.checkMonth = true;
                SendRequest.monthLimited = false;
                info.success = success;
                info.resultCode = code;
                info.resultMessage = message;
                info.threshold = threshold;
                info.errorMessage = errorMessage;
            } else {
                // An empty code makes the check below report failure.
                info.resultCode = "";
            }
        }
        return info;
    }

    @Override
    protected final void onPostExecute(Object o) {
        SendRequest info = (SendRequest) o;
        // info is dereferenced here even if it was null above.
        if ((info.resultCode != null) && (info.resultCode.equals("200503"))) {
            Toast.makeText(this.dialog.context, "重新获取验证码成功！", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this.dialog.context, "重新获取验证码失败，请重试！", Toast.LENGTH_SHORT).show();
        }
    }
}
