/*
 * Posted by UploadCallback.onImgTxtInvalid when the request failed; it shows a
 * GraphicCaptchaDialog built from the send progress dialog and the request, with contactsLoader as
 * its callback.
 */
package com.android.gifsep;

import cn.quaveza.mms.send.SendRequest;

import com.android.gifsep.captcha.GraphicCaptchaDialog;

/** 显示图形验证码对话框 Runnable */
final class ShowDialogRunnable implements Runnable {

    final UploadCallback outer;
    private final SendRequest request;

    ShowDialogRunnable(UploadCallback outer, SendRequest request) {
        this.outer = outer;
        this.request = request;
    }

    @Override
    public void run() {
        GraphicCaptchaDialog dialog = new GraphicCaptchaDialog(
                outer.activity, outer.activity.sendProgressDialog, request);
        dialog.setCallback(outer.activity.contactsLoader);
        dialog.show();
    }
}
