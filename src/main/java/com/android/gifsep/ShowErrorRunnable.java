/*
 * Posted by UploadCallback.onDayLimitReached on failure; it closes the send dialog and shows the
 * request's resultMessage as a toast, while the caller clears isSending.
 */
package com.android.gifsep;

import android.widget.Toast;

import cn.quaveza.mms.send.SendRequest;

/** 显示错误信息 Runnable — 失败时提示用户具体错误原因 */
final class ShowErrorRunnable implements Runnable {

    final UploadCallback outer;
    private final SendRequest request;

    ShowErrorRunnable(UploadCallback outer, SendRequest request) {
        this.outer = outer;
        this.request = request;
    }

    @Override
    public void run() {
        outer.activity.dismissSendDialog();
        Toast.makeText(outer.activity, request.resultMessage, Toast.LENGTH_LONG).show();
    }
}
