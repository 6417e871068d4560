/*
 * Posted by UploadCallback.onTimeUnavailable; it closes the send dialog and shows a network error
 * toast, and the caller has already cleared isSending.
 */
package com.android.gifsep;

import android.widget.Toast;

/** 网络异常提示 Runnable */
final class NetworkErrorRunnable implements Runnable {

    final UploadCallback outer;

    NetworkErrorRunnable(UploadCallback outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.activity.dismissSendDialog();
        Toast.makeText(outer.activity, "网络异常，请重试!", Toast.LENGTH_LONG).show();
    }
}
