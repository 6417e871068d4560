/*
 * Posted by UploadCallback.onMonthOk; it clears isSending, then shows an MmsCaptchaDialog over
 * loadingDialog for the request, with contactsLoader as its callback.
 */
package com.android.gifsep;

import cn.quaveza.mms.send.SendRequest;

import com.android.gifsep.captcha.MmsCaptchaDialog;

/** 重置发送标志并显示验证码对话框 Runnable */
final class ShowTaskRunnable implements Runnable {

    final UploadCallback outer;
    private final SendRequest request;

    ShowTaskRunnable(UploadCallback outer, SendRequest request) {
        this.outer = outer;
        this.request = request;
    }

    @Override
    public void run() {
        outer.activity.isSending = false;
        MmsCaptchaDialog dialog = new MmsCaptchaDialog(outer.activity,
                outer.activity.loadingDialog, request);
        dialog.setCallback(outer.activity.contactsLoader);
        dialog.show();
    }
}
