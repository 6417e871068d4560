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
     * Only the recheck and revalidate flags are set; the resync and reload flags keep their
     * values.
     */
    @Override
    public void run() {
        outer.activity.dismissSendDialog();
        SendRequest.needRecheck = true;
        SendRequest.needRevalidate = true;
        Toast.makeText(outer.activity, "验证扣费信息失败!", Toast.LENGTH_LONG).show();
        outer.activity.isSending = false;
    }
}
