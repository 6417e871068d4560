/*
 * Posted by UploadCallback.onSendStart; it clears isSending first, then closes the send dialog.
 */
package com.android.gifsep;

/** 重置发送状态并关闭对话框 Runnable */
final class ResetSendRunnable implements Runnable {

    final UploadCallback outer;

    ResetSendRunnable(UploadCallback outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.activity.isSending = false;
        outer.activity.dismissSendDialog();
    }
}
