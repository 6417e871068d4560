/*
 * Lets a caller continue once a captcha dialog reports a successful check.
 */
package com.android.gifsep.captcha;

public abstract interface VerifyCallback {
    public abstract void onVerified();
}
