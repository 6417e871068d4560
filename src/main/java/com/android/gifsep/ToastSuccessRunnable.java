/*
 * Posted by UploadCallback.onFutureSendDone when preSendSuccess is true; it only shows a
 * submitted-successfully toast.
 */
package com.android.gifsep;

import android.widget.Toast;

/** 提交成功提示 Runnable */
final class ToastSuccessRunnable implements Runnable {

    final UploadCallback outer;

    ToastSuccessRunnable(UploadCallback outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        Toast.makeText(outer.activity, "彩信下发提交成功！", Toast.LENGTH_LONG).show();
    }
}
