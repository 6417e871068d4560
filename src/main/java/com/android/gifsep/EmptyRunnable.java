/*
 * A no-op posted by UploadCallback.onBatchSend when the upload succeeded; running it changes
 * nothing.
 */
package com.android.gifsep;

/** 上传成功时投递的空操作 Runnable */
final class EmptyRunnable implements Runnable {

    final UploadCallback outer;

    EmptyRunnable(UploadCallback outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
    }
}
