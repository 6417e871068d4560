/*
 * Posted by UploadCallback.onMonthLimit; it shows the request's resultMessage, closes the send
 * dialog and clears isSending, all inside the posted runnable rather than on the callback's
 * thread.
 */
package com.android.gifsep;

import android.widget.Toast;

import cn.quaveza.mms.send.SendRequest;

/** 提示请求返回的错误信息并关闭对话框 Runnable */
final class ToastErrorRunnable implements Runnable {

    final UploadCallback outer;
    private final SendRequest request;

    ToastErrorRunnable(UploadCallback outer, SendRequest request) {
        this.outer = outer;
        this.request = request;
    }

    @Override
    public void run() {
        Toast.makeText(outer.activity, request.resultMessage, Toast.LENGTH_LONG).show();
        outer.activity.dismissSendDialog();
        outer.activity.isSending = false;
    }
}
