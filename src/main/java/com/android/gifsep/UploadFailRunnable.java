/*
 * Posted by UploadCallback.onBatchSend when the upload failed; it closes the send dialog and shows
 * an upload-failed toast, while the caller clears isSending.
 */
package com.android.gifsep;

import android.widget.Toast;

/** 上传失败 Runnable — 关闭对话框并提示用户 */
final class UploadFailRunnable implements Runnable {

    final UploadCallback outer;

    UploadFailRunnable(UploadCallback outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.activity.dismissSendDialog();
        Toast.makeText(outer.activity, "上传文件失败!", Toast.LENGTH_LONG).show();
    }
}
