/*
 * Fetches a new image captcha off the main thread and shows it in the dialog. doInBackground
 * passes the dialog's context and SendRequest to MmsSendOperation.checkQuota and returns the
 * result under the key "op". onPostExecute runs on the main thread and either redraws the image or
 * shows a retry toast.
 */
package com.android.gifsep.captcha;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.Toast;

import cn.quaveza.mms.send.MmsSendOperation;
import cn.quaveza.mms.send.SendRequest;
import com.common.util.codec.image.ImageDataDecoder;

import java.util.HashMap;
import java.util.Map;

public final class GraphicRefreshTask extends AsyncTask {
    final GraphicCaptchaDialog dialog;

    public GraphicRefreshTask(GraphicCaptchaDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        Map<String, SendRequest> result = new HashMap();
        SendRequest graphicResult = MmsSendOperation.checkQuota(this.dialog.context, this.dialog.info);
        result.put("op", graphicResult);

        return result;
    }

    @Override
    protected final void onPostExecute(Object o) {
        SendRequest info = ((Map<String, SendRequest>) o).get("op");

        // The test reads the returned request, but the bytes come from dialog.info.validImgTxt.
        // Only a null value reaches the toast, because an empty string already passes the first
        // test.
        if (info.validImgTxt != null || "".equals(info.validImgTxt)) {
            byte[] graphBytes = ImageDataDecoder.decode(this.dialog.info.validImgTxt);
            Bitmap decoded = null;
            try {
                decoded = GraphicCaptchaDialog.decodeBitmap(graphBytes);
            } catch (Exception e) {
            }
            this.dialog.captchaImage.setImageBitmap(decoded);
        } else {
            Toast.makeText(dialog.context, "重新获取验证码失败，请重试！", Toast.LENGTH_SHORT).show();
        }
    }
}
