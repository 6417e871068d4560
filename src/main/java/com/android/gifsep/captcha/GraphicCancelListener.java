/*
 * Closes the image-captcha dialog and its parent, if any, when cancel is clicked, and marks the
 * image check as still pending.
 */
package com.android.gifsep.captcha;

import android.view.View;

import cn.quaveza.mms.send.SendRequest;

final class GraphicCancelListener implements View.OnClickListener {
    final GraphicCaptchaDialog dialog;

    GraphicCancelListener(GraphicCaptchaDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (this.dialog.parentDialog != null) {
            this.dialog.parentDialog.dismiss();
        }
        this.dialog.dismiss();
        // Only GraphicVerifyTask clears this flag, and only after a successful check.
        SendRequest.checkImgTxt = true;
    }
}
