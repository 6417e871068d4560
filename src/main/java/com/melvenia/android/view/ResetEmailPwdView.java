/*
 * Drives an email password reset form in which the user types an email address and the code shown
 * in a captcha image. The code is checked locally against the last ImageVerification received
 * before the reset action is sent. Requests go out through iCallBack.viewAction, and results come
 * back through response, which hands them to onVerifyGet or onResetPwdCallback by action. The
 * flags mGettingVerify and mResetingPwd block repeat requests until the matching result arrives.
 * The entered account is shared with other login pages through the static
 * LoginActivity.sPhoneNumber, which findViews reads and onPause writes.
 */
package com.melvenia.android.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenia.android.model.bean.login.ImageVerification;
import com.melvenia.android.model.bean.login.TipsResponse;
import com.melvenia.common.ActivityConstants;
import com.melvenia.common.enums.LoginDialogTypeEnum;
import com.melvenia.common.util.ImageUtil;
import com.brinevik.android.LoginActivity;
import com.brinevik.android.R;
import com.brinevik.android.utils.RegisterUtil;
import com.brinevik.android.utils.ToastUtil;
import com.brinevik.android.utils.Utils;
import com.brinevik.framwork.BaseView;
import com.brinevik.framwork.ICallBack;
import com.brinevik.framwork.ResponseBean;

public class ResetEmailPwdView extends BaseView {
	EditText mEdtUser;
	public EditText mEdtVerify;
	ImageView mImgVerification;

	private Button mBtnConfirm;

	/**
	 * Set when a captcha request goes out and cleared only in onVerifyGet; while it is true,
	 * getVerifyCode returns at once.
	 */
	private boolean mGettingVerify;
	/**
	 * Set just before the reset action is sent and cleared in onResetPwdCallback, so extra taps on
	 * confirm are ignored meanwhile.
	 */
	private boolean mResetingPwd;

	private View mVerifyProgressView;

	/**
	 * The last captcha accepted by onVerifyGet; it stays null until one arrives, and resetPwd
	 * refuses to submit while it is null.
	 */
	private ImageVerification mImageVerification;

	private QuickLoginDialog mProgressDialog;
	private TextView tvErr;
	private Animation shake;

	public ResetEmailPwdView(Context context, ICallBack pCallback) {
		super(context, pCallback);
		shake = AnimationUtils.loadAnimation(context, R.anim.shake);
	}

	@Override
	protected View.OnClickListener getReloadListener() {
		return null;
	}

	@Override
	protected void setTitle() {
	}

	@Override
	protected int getLayoutId() {
		return R.layout.reset_pwd_email;
	}

	@Override
	public void clear() {
		super.clear();
		// Clearing the view also dismisses any progress dialog still showing.
		setProgressShow(false);
	}

	@Override
	public void onPause() {
		super.onPause();
		// remember the entered account for the other login pages
		if (mEdtUser != null) {
			LoginActivity.sPhoneNumber = mEdtUser.getText().toString();
		}
	}

	@Override
	protected void findViews() {
		mEdtUser = (EditText) findViewById(R.id.edt_user);
		mEdtVerify = (EditText) findViewById(R.id.edt_verification);
		mBtnConfirm = (Button) findViewById(R.id.email_reset_pwd);

		mImgVerification = (ImageView) findViewById(R.id.img_email_verification);

		// The stored account is prefilled only when it is an email address, so a phone number
		// typed on another page is not copied into this field.
		if (RegisterUtil.vaildEmailAddress(LoginActivity.sPhoneNumber)) {
			mEdtUser.setText(LoginActivity.sPhoneNumber);
		}
		tvErr = (TextView) findViewById(R.id.err_tip);
		mVerifyProgressView = findViewById(R.id.verification_progressBar);

		// The captcha is requested as soon as the views are found, so mVerifyProgressView and
		// mImgVerification must already be assigned at this point.
		getVerifyCode();
	}

	@Override
	protected void setListensers() {
		mEdtUser.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				Utils.cleanEditTextSpace(mEdtUser);
				String phone = mEdtUser.getText().toString();
				if (!hasFocus) {
					if (TextUtils.isEmpty(phone)) {
						showErrTip(R.string.toast_user_empty);
						// The codes 0 and 3 select the user field and the verification field in
						// setEditErr.
						setEditErr(0, true);
					} else if (!RegisterUtil.vaildEmailAddress(phone)) {
						showErrTip(R.string.toast_email_invaild);
						setEditErr(0, true);
						mEdtUser.setTextColor(getResources().getColor(
								R.color.tip_color));
					} else {
						cleanErrTip();
						setEditErr(0, false);
						mEdtUser.setTextColor(getResources().getColor(
								R.color.edittext_color));
					}
				}
			}
		});
		mEdtVerify.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				String code = mEdtVerify.getText().toString();
				if (!hasFocus) {
					if (TextUtils.isEmpty(code)) {
						showErrTip(R.string.toast_verifycode_empty);
						setEditErr(3, true);
					} else {
						cleanErrTip();
						setEditErr(3, false);
						mEdtVerify.setTextColor(getResources().getColor(
								R.color.edittext_color));
					}
				}
			}
		});
		findViewById(R.id.get_email_verification).setOnClickListener(
				new View.OnClickListener() {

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
	public void response(int action, ResponseBean resb) {
		switch (action) {
		case ActivityConstants.ACTION_EMAIL_GETVERIFY: // verification image loaded
			onVerifyGet(resb);
			break;
		case ActivityConstants.ACTION_EMAIL_RESET_PWD: // password reset finished
			onResetPwdCallback(resb);
			break;
		default:
			break;
		}
	}

	final void showErrTip(int errStrId) {
		tvErr.setText(errStrId);
		tvErr.setVisibility(View.VISIBLE);
		tvErr.startAnimation(shake);
	}

	final void cleanErrTip() {
		tvErr.setVisibility(View.INVISIBLE);
	}

	/**
	 * Any value other than 0 or 3 does nothing. The left icon is always set again, and the right
	 * error icon is added or removed according to isErr.
	 */
	final void setEditErr(int which, boolean isErr) {
		switch (which) {
		case 0:
			mEdtUser.setCompoundDrawablesWithIntrinsicBounds(getResources()
					.getDrawable(R.drawable.ic_32_mail), null,
					isErr ? getResources().getDrawable(R.drawable.status_error)
							: null, null);
			break;
		case 3:
			mEdtVerify.setCompoundDrawablesWithIntrinsicBounds(getResources()
					.getDrawable(R.drawable.ic_verify),
					null,
					isErr ? getResources().getDrawable(R.drawable.status_error)
							: null, null);
			break;
		default:
			break;
		}
	}

	final void resetPwd() {
		if (mResetingPwd) {
			return;
		}
		String user = mEdtUser.getText().toString();
		String verify = mEdtVerify.getText().toString();
		// When either field is empty, one shared message is shown and each empty field gets its
		// own error icon.
		if (TextUtils.isEmpty(user) || TextUtils.isEmpty(verify)) {
			showErrTip(R.string.toast_input_email_empty);
			if (TextUtils.isEmpty(user)) {
				setEditErr(0, true);
			}
			if (TextUtils.isEmpty(verify)) {
				setEditErr(3, true);
			}
			return;
		}
		if (!RegisterUtil.vaildEmailAddress(user)) {
			showErrTip(R.string.toast_email_invaild);
			setEditErr(0, true);
			return;
		}
		// A wrong or missing code stops here with no request sent; the captcha is kept, so the
		// user can retry against the same image.
		if (mImageVerification == null || !mImageVerification.isAvailable()
				|| !mImageVerification.verify(verify)) {
			showErrTip(R.string.toast_verify_error);

			return;
		}

		// The flag is set before the action is sent, so a quick second tap returns at the guard
		// above.
		mResetingPwd = true;
		iCallBack.viewAction(ActivityConstants.ACTION_EMAIL_RESET_PWD,
				new String[] { user });
		// The dialog appears only after 500 ms. It is posted on mBtnConfirm's handler so that
		// onResetPwdCallback can cancel it if the result arrives sooner.
		mBtnConfirm.postDelayed(new Runnable() {

			@Override
			public void run() {
				setProgressShow(true);
			}
		}, 500);
	}

	final void getVerifyCode() {
		if (mGettingVerify) {
			return;
		}
		mGettingVerify = true;
		// A spinner replaces the image until onVerifyGet swaps them back.
		mVerifyProgressView.setVisibility(View.VISIBLE);
		mImgVerification.setVisibility(View.GONE);
		iCallBack.viewAction(ActivityConstants.ACTION_EMAIL_GETVERIFY, null);
	}

	final void setProgressShow(boolean show) {
		if (show) {
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
			mProgressDialog = new QuickLoginDialog(mContext, null,
					LoginDialogTypeEnum.GUEST, null);
			mProgressDialog.show();
		} else if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}

	private void onVerifyGet(ResponseBean resb) {
		mGettingVerify = false;

		mVerifyProgressView.setVisibility(View.GONE);
		mImgVerification.setVisibility(View.VISIBLE);

		boolean success = false;
		// Success needs both a successful response and an available result. The base64 image is
		// then decoded and shown, and the result is kept for the local check in resetPwd.
		if (resb != null && resb.isSuccess()) {
			ImageVerification verify = (ImageVerification) resb.result;
			if (verify != null && verify.isAvailable()) {
				success = true;
				Bitmap bmp = ImageUtil.decodeBase64(verify.img);
				mImgVerification.setImageBitmap(bmp);
				mImageVerification = verify;
			}
		}

		if (!success) {
			// With no response or an errorCode of 0, the image becomes a one-shot reload button: a
			// tap removes its own listener, fetches a new captcha and blanks the image. Any other
			// error only shows the server message.
			if (resb == null || resb.errorCode == 0) {
				mImgVerification.setImageResource(R.drawable.verification_reload);
				mImgVerification.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						mImgVerification.setOnClickListener(null);
						getVerifyCode();
						mImgVerification.setImageResource(0);
					}
				});
			} else if (resb.message != null) {
				ToastUtil.displayToast(resb.message);
			}

		}

	}

	private void onResetPwdCallback(ResponseBean<?> resb) {
		// The flag is cleared first, so the user can submit again after a failure.
		mResetingPwd = false;
		if (resb != null && resb.isSuccess()) {
			TipsResponse data = (TipsResponse) resb.result;
			// On success the tips are stored in the static LoginActivity.sTips and the hosting
			// activity is closed, which requires mContext to be an Activity.
			LoginActivity.sTips = data.tips;
			((Activity) mContext).finish();
		} else if (resb != null && !TextUtils.isEmpty(resb.message)) {
			ToastUtil.displayToast(resb.message);
		}
		// This removes the delayed dialog show if it has not run yet, and then dismisses the
		// dialog if it already appeared.
		mBtnConfirm.getHandler().removeCallbacksAndMessages(null);
		setProgressShow(false);
	}
}
