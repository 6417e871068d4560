/*
 * Closes the send progress, then shows the resultMessage of the SendRequest captured at
 * construction. The message is read when run executes, not when the runnable is built.
 */
package com.android.gifsep;

import android.widget.Toast;

import cn.quaveza.mms.send.SendRequest;

final class ToastMessageRunnable implements Runnable {
    final RequestCallback callback;
    private final SendRequest request;

    ToastMessageRunnable(RequestCallback requestCallback, SendRequest sendRequest) {
        this.callback = requestCallback;
        this.request = sendRequest;
    }

    @Override
    public final void run() {
        this.callback.activity.dismissSendProgress();
        // Duration 1 is Toast.LENGTH_LONG; the text comes from request.resultMessage.
        Toast.makeText(this.callback.activity, this.request.resultMessage, Toast.LENGTH_LONG).show();
    }
}
