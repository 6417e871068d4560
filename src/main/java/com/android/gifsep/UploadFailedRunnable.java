/*
 * Runnable that closes the send progress through the callback's activity and then shows a long
 * toast reporting a failed file upload.
 */
package com.android.gifsep;

import android.widget.Toast;

final class UploadFailedRunnable implements Runnable {
    final RequestCallback callback;

    UploadFailedRunnable(RequestCallback requestCallback) {
        this.callback = requestCallback;
    }

    @Override
    public final void run() {
        this.callback.activity.dismissSendProgress();
        Toast.makeText(this.callback.activity, "上传文件失败!", Toast.LENGTH_LONG).show();
    }
}
