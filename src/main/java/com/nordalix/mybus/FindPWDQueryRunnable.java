package com.nordalix.mybus;

/**
 * Carries the phone number, or other request text, into the background verification-code request.
 */
final class FindPWDQueryRunnable implements Runnable {
    final FindPWDActivity activity;
    private final String content;

    FindPWDQueryRunnable(FindPWDActivity activity, String str) {
        this.activity = activity;
        this.content = str;
    }

    @Override
    public final void run() {
        // Runs off the UI thread; the reply comes back through findPwdHandler.
        FindPWDActivity.requestVerifyCode(this.content, activity.findPwdHandler);
    }
}
