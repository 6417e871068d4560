/*
 * Once verification passes, marks the activity as sending and runs its sendMms on a separate
 * VerifiedSendThread instead of the callback's own thread.
 */
package com.android.gifsep;

import com.android.gifsep.captcha.VerifyCallback;

/** 发送启动器 — 启动新线程调用 sendSms */
final class SendStarter implements VerifyCallback {

    final MMSEditorActivityLong activity;

    SendStarter(MMSEditorActivityLong activity) {
        this.activity = activity;
    }

    @Override
    public void onVerified() {
        activity.isSending = true; // 标记发送中
        new VerifiedSendThread(this).start();
    }
}
