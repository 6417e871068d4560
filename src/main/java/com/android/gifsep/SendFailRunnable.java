/*
 * Posted by UploadCallback.onSendEnd when preSendSuccess is false; it closes the dialog and shows
 * a retry toast, while the caller resets the flags.
 */
package com.android.gifsep;

import android.widget.Toast;

/** 发送失败 Runnable — 关闭对话框并提示用户 */
final class SendFailRunnable implements Runnable {

    final UploadCallback outer;

    SendFailRunnable(UploadCallback outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.activity.dismissSendDialog();
        Toast.makeText(outer.activity, "发送失败,请重试~！", Toast.LENGTH_LONG).show();
    }
}
