/*
 * Drives the get-code button of ModifyBindingView. While running, it keeps the button disabled and
 * shows the seconds left. When it finishes it re-enables the button with a retry label, and stop
 * restores the original label before cancelling.
 */
package com.melvenia.android.view;

import android.content.res.Resources;
import android.os.CountDownTimer;

import com.brinevik.android.R;

/*
 * 获取验证码按钮的倒计时
 */
class VerifyTimeCounter extends CountDownTimer {

	final ModifyBindingView view;

	public VerifyTimeCounter(ModifyBindingView obtainver, long millisInFuture,
			long countDownInterval) {
		super(millisInFuture, countDownInterval);
		view = obtainver;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		view.btnGetVerify.setEnabled(false);
		Resources res = view.getResources();
		// Integer division truncates, so 59500 ms shows 59.
		view.btnGetVerify.setText(res.getString(R.string.get_verify_tick,
				millisUntilFinished / 1000));
	}

	@Override
	public void onFinish() {
		view.btnGetVerify.setEnabled(true);
		view.btnGetVerify.setText(R.string.get_verify_retry);
	}

	final void stop() {
		view.btnGetVerify.setEnabled(true);
		view.btnGetVerify.setText(R.string.get_verify);
		cancel();
	}
}
