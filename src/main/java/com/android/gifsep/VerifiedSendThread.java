/*
 * Thread started by SendStarter.onVerified to call the activity's sendMms off the verifying
 * caller's thread.
 */
package com.android.gifsep;

/** 发送线程 — 在新线程中调用 sendSms */
final class VerifiedSendThread extends Thread {

    final SendStarter owner;

    VerifiedSendThread(SendStarter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.sendMms();
    }
}
