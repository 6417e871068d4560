/*
 * Checks the typed image code with ServerApi.validateCaptcha off the main thread, sending bgId,
 * validSeq, the input and chinaMobileNumbers, with the remaining arguments empty. On success it
 * clears SendRequest.checkImgTxt, closes the dialog and calls the VerifyCallback. On failure it
 * clears the input, stores the response's new validSeq and image, and shows that image. Either way
 * it re-enables the controls that GraphicSubmitListener disabled.
 */
package com.android.gifsep.captcha;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.Toast;

import cn.quaveza.mms.send.SendRequest;
import com.android.gifsep.api.ServerApi;
import com.common.util.codec.image.ImageDataDecoder;

import java.util.Map;

public final class GraphicVerifyTask extends AsyncTask {
    final GraphicCaptchaDialog dialog;

    public GraphicVerifyTask(GraphicCaptchaDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        Map<String, Object> mapResult = ServerApi.validateCaptcha(dialog.context,
                "", "", "", this.dialog.info.bgId,
                this.dialog.info.validSeq, this.dialog.codeInput.getText().toString(),
                "", "", this.dialog.info.chinaMobileNumbers);

        return mapResult;
    }

    @Override
    protected final void onPostExecute(Object o) {
        Map<String, Object> mapObject = (Map<String, Object>) o;

        // The result must hold a Boolean under "success", or unboxing it at the check below
        // throws.
        Boolean success = (Boolean) mapObject.get("success");
        mapObject.get("message");
        // The result and error_message are written into the shared SendRequest, so any holder of
        // that object sees them.
        this.dialog.info.success = (Boolean) mapObject.get("success");
        this.dialog.info.errorMessage = (String) mapObject.get("error_message");

        if (success.booleanValue()) {
            SendRequest.checkImgTxt = false;
            this.dialog.dismiss();

            this.dialog.callback.onVerified();
        } else {
            this.dialog.codeInput.setText("");
            Toast.makeText(this.dialog.getContext(), "验证码错误，请重试！", Toast.LENGTH_SHORT).show();
            // After this, the next submit sends the new sequence with the code for the newly shown
            // image.
            this.dialog.info.validSeq = ((String) mapObject.get("validSeq"));
            this.dialog.info.validImgTxt = ((String) mapObject.get("validImgTxt"));

            // Only a null image text skips the redraw and leaves the old picture in place.
            if ((this.dialog.info.validImgTxt != null) || ("".equals(this.dialog.info.validImgTxt))) {
                byte[] graphBytes = ImageDataDecoder.decode(this.dialog.info.validImgTxt);
                Bitmap decoded = null;
                try {
                    decoded = GraphicCaptchaDialog.decodeBitmap(graphBytes);
                } catch (Exception e) {
                }
                this.dialog.captchaImage.setImageBitmap(decoded);
            }
            SendRequest.checkImgTxt = true;
        }
        this.dialog.cancelButton.setClickable(true);
        this.dialog.sureButton.setClickable(true);
        this.dialog.refreshText.setClickable(true);
    }
}
