package com.nordalix.mybus;

final class FindPWDSubmitRunnable implements Runnable {
    final FindPWDActivity activity;
    private final String firstArg;
    private final String secondArg;
    private final String thirdArg;
    private final String fourthArg;

    /**
     * The four strings are passed through to requestPasswordChange in the same order.
     */
    FindPWDSubmitRunnable(FindPWDActivity activity, String str, String str2, String str3, String str4) {
        this.activity = activity;
        this.firstArg = str;
        this.secondArg = str2;
        this.thirdArg = str3;
        this.fourthArg = str4;
    }

    @Override
    public final void run() {
        // The result is posted to findPwdHandler so that the toasts run on the main thread.
        FindPWDActivity.requestPasswordChange(this.activity, this.firstArg, this.secondArg, this.thirdArg, this.fourthArg, this.activity.findPwdHandler);
    }
}
