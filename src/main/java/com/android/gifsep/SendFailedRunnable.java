/*
 * Runnable that closes the send progress through the callback's activity and then shows a long
 * failure toast.
 */
package com.android.gifsep;

import android.widget.Toast;

final class SendFailedRunnable implements Runnable {
    final RequestCallback callback;

    SendFailedRunnable(RequestCallback requestCallback) {
        this.callback = requestCallback;
    }

    @Override
    public final void run() {
        this.callback.activity.dismissSendProgress();
        Toast.makeText(this.callback.activity, "发送失败,请重试~！", Toast.LENGTH_LONG).show();
    }
}
