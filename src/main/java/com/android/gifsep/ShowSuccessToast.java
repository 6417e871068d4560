/*
 * Runnable that shows a long toast confirming the submission, using the callback's activity as
 * context. It does not close the send progress.
 */
package com.android.gifsep;

import android.widget.Toast;

final class ShowSuccessToast implements Runnable {
    final RequestCallback callback;

    ShowSuccessToast(RequestCallback requestCallback) {
        this.callback = requestCallback;
    }

    @Override
    public final void run() {
        Toast.makeText(this.callback.activity, "彩信下发提交成功！", Toast.LENGTH_LONG).show();
    }
}
