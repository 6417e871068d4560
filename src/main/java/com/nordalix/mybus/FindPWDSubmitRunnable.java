/*
 * Carries a mobile number, two password entries and an SMS code to a worker thread. There, run
 * passes them, with the activity and its findPwdHandler, to requestPasswordChange.
 */
package com.nordalix.mybus;

final class FindPWDSubmitRunnable implements Runnable {
    final FindPWDActivity activity;
    private final String firstArg;
    private final String secondArg;
    private final String thirdArg;
    private final String fourthArg;

    /**
     * Arguments keep this order through to requestPasswordChange: mobile, password, password2,
     * randCode.
     */
    FindPWDSubmitRunnable(FindPWDActivity activity, String mobile, String password, String password2, String randCode) {
        this.activity = activity;
        this.firstArg = mobile;
        this.secondArg = password;
        this.thirdArg = password2;
        this.fourthArg = randCode;
    }

    @Override
    public final void run() {
        // The result is posted to findPwdHandler so that the toasts run on the main thread.
        FindPWDActivity.requestPasswordChange(this.activity, this.firstArg, this.secondArg, this.thirdArg, this.fourthArg, this.activity.findPwdHandler);
    }
}
