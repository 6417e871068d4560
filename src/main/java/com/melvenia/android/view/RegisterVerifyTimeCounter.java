package com.melvenia.android.view;

import android.os.CountDownTimer;

import com.brinevik.android.R;

/**
 * Countdown that disables the get-code button and shows the remaining whole seconds, then
 * re-enables it with a retry label.
 */
class RegisterVerifyTimeCounter extends CountDownTimer {

    final RegisterPhoneView view;

    /**
     * Creates a CountDownTimer.
     * 
     * view
     *            {@link RegisterPhoneView}
     * millisInFuture
     *            The number of millis in the future from the call to {@link #start()} until the
     *            countdown is done and {@link #onFinish()} is called.
     * countDownInterval
     *            The interval along the way to receive {@link #onTick(long)} callbacks.
     */
    public RegisterVerifyTimeCounter(RegisterPhoneView view, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.view = view;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        view.mBtnGetVerify.setEnabled(false);
        view.mBtnGetVerify.setText(view.getResources().getString(R.string.get_verify_tick,
                millisUntilFinished / 1000));
    }

    @Override
    public void onFinish() {
        view.mBtnGetVerify.setEnabled(true);
        view.mBtnGetVerify.setText(R.string.get_verify_retry);
    }

    /**
     * Resets the button to its initial label, unlike onFinish, which shows the retry label.
     */
    final void stop() {
        view.mBtnGetVerify.setEnabled(true);
        view.mBtnGetVerify.setText(R.string.get_verify);
        cancel();
    }
}
