/*
 * Sends the typed SMS code, the request's threshold, "month" and chinaMobileNumbers to
 * ServerApi.validateCaptcha off the main thread, leaving the other arguments empty. On success it
 * clears SendRequest.checkMonth, calls the VerifyCallback and closes the dialog. On failure it
 * sets checkMonth and shows the server's message in failedText. Both paths re-enable cancel and
 * submit.
 */
package com.android.gifsep.captcha;

import android.os.AsyncTask;
import android.view.View;

import cn.quaveza.mms.send.SendRequest;
import com.android.gifsep.api.ServerApi;

import java.util.Map;

public final class MmsVerifyTask extends AsyncTask {
    final MmsCaptchaDialog dialog;

    public MmsVerifyTask(MmsCaptchaDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        Map<String, Object> mapResult = ServerApi.validateCaptcha(dialog.context,
                this.dialog.codeInput.getText().toString(),this.dialog.info.threshold,
                "month", "", "", "", "", "",
                this.dialog.info.chinaMobileNumbers);

        return mapResult;
    }

    @Override
    protected final void onPostExecute(Object o) {
        Map<String, Object> mapObject = (Map<String, Object>) o;

        // The result must carry a Boolean under "success", or unboxing it below throws.
        Boolean success = (Boolean) mapObject.get("success");
        String message = (String) mapObject.get("message");
        if (success.booleanValue()) {
            SendRequest.checkMonth = false;
            this.dialog.callback.onVerified();
            this.dialog.dismiss();
        } else {
            SendRequest.checkMonth = true;
            this.dialog.failedText.setVisibility(View.VISIBLE);
            this.dialog.failedText.setText(message);
        }
        this.dialog.cancelButton.setClickable(true);
        this.dialog.sureButton.setClickable(true);
    }
}
