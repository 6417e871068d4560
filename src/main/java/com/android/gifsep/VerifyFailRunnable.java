package com.android.gifsep;

import android.widget.Toast;

import cn.quaveza.mms.send.SendRequest;

/** 验证扣费信息失败 Runnable */
final class VerifyFailRunnable implements Runnable {

    final UploadCallback outer;

    VerifyFailRunnable(UploadCallback outer) {
        this.outer = outer;
    }

    /**
     * Only the month and cost checks are switched on again; the two captcha checks keep their
     * values.
     */
    @Override
    public void run() {
        outer.activity.dismissSendDialog();
        SendRequest.checkMonth = true;
        SendRequest.checkCost = true;
        Toast.makeText(outer.activity, "验证扣费信息失败!", Toast.LENGTH_LONG).show();
        outer.activity.isSending = false;
    }
}
