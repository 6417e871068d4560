package com.melvenia.android.view;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melvenia.common.ActivityConstants;
import com.brinevik.android.LoginActivity;
import com.brinevik.android.R;
import com.brinevik.android.utils.RegisterUtil;
import com.brinevik.android.utils.ToastUtil;
import com.brinevik.framwork.BaseView;
import com.brinevik.framwork.ICallBack;
import com.brinevik.framwork.ResponseBean;

/**
 * Resets the password of a phone account: asks for an SMS code (action 10038, type 3), then sends
 * phone, new password and code (action 10042) and closes on success. ResetPhonePwdFragment fills
 * the code in from the inbox.
 */
public class ResetPhonePwdView extends BaseView {

	EditText mEdtUser;
	public EditText mEdtVerify;
	EditText mEdtPwd;
	EditText mEdtPwdConfirm;
	Button mBtnGetVerify;
	private Button mBtnConfirm;
	private TextView mTxtVerifyTips;
	private TextView tvErr;
	private Animation shake;
	private boolean mGettingVerify;
	private boolean mResetingPwd;
	private CountDownTimer mVerifyTimeCounter;

	public ResetPhonePwdView(Context context, ICallBack cb) {
		super(context, cb);
		shake = AnimationUtils.loadAnimation(context, R.anim.shake);
	}

	@Override
	protected void setTitle() {
	}

	@Override
	protected int getLayoutId() {
		return R.layout.reset_pwd_phone;
	}

	@Override
	protected View.OnClickListener getReloadListener() {
		return null;
	}

	@Override
	protected void findViews() {
		mEdtUser = (EditText) findViewById(R.id.edt_user);
		mEdtVerify = (EditText) findViewById(R.id.edt_verify);
		mEdtPwd = (EditText) findViewById(R.id.edt_pwd);
		mEdtPwdConfirm = (EditText) findViewById(R.id.edt_pwd_confirm);
		mBtnGetVerify = (Button) findViewById(R.id.btn_get_verify);
		mBtnConfirm = (Button) findViewById(R.id.btn_confirm);
		mTxtVerifyTips = (TextView) findViewById(R.id.tips_get_verify);
		tvErr = (TextView) findViewById(R.id.err_tip);
		if (RegisterUtil.vaildPhoneNumber(LoginActivity.sPhoneNumber)) {
			mEdtUser.setText(LoginActivity.sPhoneNumber);
		}
	}

	@Override
	protected void setListensers() {
		mBtnGetVerify.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getVerifyCode();
			}
		});
		mBtnConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				resetPwd();
			}
		});
	}

	@Override
	public void onPause() {
		super.onPause();
		if (mEdtUser != null) {
			LoginActivity.sPhoneNumber = mEdtUser.getText().toString();
		}
	}

	@Override
	public void clear() {
		super.clear();
		if (mVerifyTimeCounter != null) {
			mVerifyTimeCounter.cancel();
			mVerifyTimeCounter = null;
		}
	}

	final void getVerifyCode() {
		if (!mGettingVerify) {
			String user = mEdtUser.getText().toString();
			if (RegisterUtil.vaildPhoneNumber(user)) {
				mGettingVerify = true;
				iCallBack.viewAction(ActivityConstants.ACTION_GETVERIFY, new String[] { user, "3" });
			} else {
				showErrTip(TextUtils.isEmpty(user) ? R.string.toast_user_empty
						: R.string.toast_phone_invaild);
			}
		}
	}

	final void resetPwd() {
		if (mResetingPwd) {
			return;
		}
		String user = mEdtUser.getText().toString();
		String pwd = mEdtPwd.getText().toString();
		String verify = mEdtVerify.getText().toString();
		if (TextUtils.isEmpty(user) || TextUtils.isEmpty(pwd) || TextUtils.isEmpty(verify)) {
			showErrTip(R.string.toast_input_empty);
		} else if (!RegisterUtil.vaildPhoneNumber(user)) {
			showErrTip(R.string.toast_phone_invaild);
		} else if (pwd.length() < 6) {
			showErrTip(R.string.toast_password_less);
		} else if (!pwd.equals(mEdtPwdConfirm.getText().toString())) {
			showErrTip(R.string.toast_password_different);
		} else if (verify.length() < 6) {
			showErrTip(R.string.toast_verify_code_less);
		} else {
			mResetingPwd = true;
			tvErr.setVisibility(View.INVISIBLE);
			iCallBack.viewAction(ActivityConstants.ACTION_RESET_PWD, new String[] { user, pwd, verify });
		}
	}

	final void showErrTip(int resId) {
		tvErr.setText(resId);
		tvErr.setVisibility(View.VISIBLE);
		tvErr.startAnimation(shake);
	}

	@Override
	public void response(int action, ResponseBean data) {
		switch (action) {
		case ActivityConstants.ACTION_GETVERIFY:
			mGettingVerify = false;
			if (data != null && data.isSuccess()) {
				mTxtVerifyTips.setText(getResources().getString(R.string.tips_get_verify_done,
						mEdtUser.getText().toString()));
				startTimeCounter();
			} else {
				ToastUtil.displayToast(data != null && data.message != null ? data.message
						: getResources().getString(R.string.toast_get_verify_failed));
			}
			break;
		case ActivityConstants.ACTION_RESET_PWD:
			mResetingPwd = false;
			if (data != null && data.isSuccess()) {
				LoginActivity.sPhoneNumber = mEdtUser.getText().toString();
				ToastUtil.displayToast(data.message);
				((Activity) mContext).finish();
			} else if (data != null && !TextUtils.isEmpty(data.message)) {
				ToastUtil.displayToast(data.message);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The get-code button waits 60 s, counting down, before it takes another tap.
	 */
	private void startTimeCounter() {
		if (mVerifyTimeCounter != null) {
			mVerifyTimeCounter.cancel();
		}
		mVerifyTimeCounter = new CountDownTimer(60 * 1000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				mBtnGetVerify.setEnabled(false);
				mBtnGetVerify.setText(getResources().getString(R.string.get_verify_tick,
						millisUntilFinished / 1000));
			}

			@Override
			public void onFinish() {
				mBtnGetVerify.setEnabled(true);
				mBtnGetVerify.setText(R.string.get_verify_retry);
			}
		}.start();
	}
}
