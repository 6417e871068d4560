/*
 * Posted by UploadCallback.onScheduleExpired; it closes the send dialog and then clears the
 * isSending flag.
 */
package com.android.gifsep;

/** 关闭发送对话框并重置发送标志 Runnable */
final class ResetFlagRunnable implements Runnable {

    final UploadCallback outer;

    ResetFlagRunnable(UploadCallback outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.activity.dismissSendDialog();
        outer.activity.isSending = false;
    }
}
