/*
 * Runs the email registration form: an address, a password entered twice, an image verification
 * code and an agreement checkbox. Each field is checked when it loses focus, and all fields are
 * checked again in order when the confirm button is pressed. Requests go out through
 * iCallBack.viewAction, and their results come back through response(), which routes them to
 * onVerifyGet or onRegisterCallback. The flags mGettingVerify and mRegistering block repeat
 * requests until the matching result arrives. A progress dialog is scheduled 500 ms after
 * submitting and is cancelled or dismissed when the registration result comes in.
 */
package com.melvenia.android.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenia.android.model.bean.login.ImageVerification;
import com.melvenia.android.model.bean.login.TipsResponse;
import com.melvenia.android.staticstics.BaseStaticstics;
import com.melvenia.common.ActivityConstants;
import com.melvenia.common.enums.LoginDialogTypeEnum;
import com.melvenia.common.util.ImageUtil;
import com.brinevik.android.AgreementActivity;
import com.brinevik.android.LoginActivity;
import com.brinevik.android.R;
import com.brinevik.android.utils.RegisterUtil;
import com.brinevik.android.utils.ToastUtil;
import com.brinevik.android.utils.Utils;
import com.brinevik.framwork.BaseView;
import com.brinevik.framwork.ICallBack;
import com.brinevik.framwork.ResponseBean;

public class RegisterEmailView extends BaseView {
	/**
	 * Loaded once in the constructor and replayed on every error tip.
	 */
	private Animation shake;
	EditText mEdtUser;
	EditText mEdtPwd;
	EditText mEdtPwdConfirm;
	EditText mEdtVerify;
	ImageView mImgVerification;
	private View mGetVerification;
	private Button mBtnConfirm;
	private CheckBox mCkbAgreement;
	private TextView tvErr;

	private boolean mGettingVerify;
	private boolean mRegistering;

	/**
	 * The last verification image that was received with isAvailable() true; it stays null until
	 * the first successful fetch. register() checks the typed code against it locally before
	 * sending anything.
	 */
	private ImageVerification mImageVerification;
	/**
	 * Only setProgressShow creates or dismisses this dialog, so at most one is held at a time.
	 */
	private QuickLoginDialog mProgressDialog;
	private View mVerifyProgressView;
	/**
	 * Used to delay showing the progress dialog; onRegisterCallback clears everything still
	 * pending on it.
	 */
	private Handler mHandler = new Handler();

	public RegisterEmailView(Context context, ICallBack iCallBack) {
		super(context, iCallBack);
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
	public void clear() {
		super.clear();
		// Dismisses any open progress dialog so it does not outlive the view.
		setProgressShow(false);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.register_email;
	}

	@Override
	protected void findViews() {
		mEdtUser = (EditText) findViewById(R.id.edt_user);
		mEdtPwd = (EditText) findViewById(R.id.edt_pwd);
		mEdtPwdConfirm = (EditText) findViewById(R.id.edt_pwd_confirm);
		mEdtVerify = (EditText) findViewById(R.id.edt_verification);
		mGetVerification = findViewById(R.id.get_email_verification);
		mBtnConfirm = (Button) findViewById(R.id.email_register_confirm);
		mImgVerification = (ImageView) findViewById(R.id.img_email_verification);
		mCkbAgreement = (CheckBox) findViewById(R.id.ckb_agreement);
		// The address field is pre-filled from the static LoginActivity.sPhoneNumber only when
		// that value passes the email check; onPause writes the field back into it.
		if (RegisterUtil.vaildEmailAddress(LoginActivity.sPhoneNumber)) {
			mEdtUser.setText(LoginActivity.sPhoneNumber);
		}
		tvErr = (TextView) findViewById(R.id.err_tip);
		// This must be assigned before getVerifyCode runs, because that method shows it.
		mVerifyProgressView = findViewById(R.id.verification_progressBar);
		// The first verification image is requested as soon as the views are bound.
		getVerifyCode();

	}

	@Override
	protected void setListensers() {

		mEdtUser.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				Utils.cleanEditTextSpace(mEdtUser);
				String user = mEdtUser.getText().toString();
				// Checks run only when the field loses focus, not while the user types.
				if (!hasFocus) {
					if (TextUtils.isEmpty(user)) {
						showErrTip(R.string.toast_user_empty);
						// The first argument picks the field in setEditErr: 0 is the address, 1
						// the password, 2 the confirmation and 3 the code.
						setEditErr(0, true);
						return;
					}
					if (!RegisterUtil.vaildEmailAddress(user)) {
						showErrTip(R.string.toast_email_invaild);
						setEditErr(0, true);
						mEdtUser.setTextColor(getResources().getColor(R.color.tip_color));
					} else {
						cleanErrTip();
						setEditErr(0, false);
						mEdtUser.setTextColor(getResources().getColor(R.color.edittext_color));
					}
				}
			}
		});

		mEdtPwd.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				String pwd = mEdtPwd.getText().toString();
				String pwdConfirm = mEdtPwdConfirm.getText().toString();

				if (!hasFocus) {
					if (TextUtils.isEmpty(pwd)) {
						showErrTip(R.string.toast_password_empty);
						setEditErr(1, true);
						return;
					}
					// Six characters is the minimum, so a five-character password such as "abc12"
					// is rejected here.
					if (pwd.length() < 6) {
						showErrTip(R.string.toast_password_less);
						setEditErr(1, true);
						mEdtPwd.setTextColor(getResources().getColor(R.color.tip_color));
					} else if (!pwd.equals(pwdConfirm) && !mEdtPwdConfirm.isFocused()) {
						showErrTip(R.string.toast_password_different);
						setEditErr(1, true);
						setEditErr(2, true);
						mEdtPwd.setTextColor(getResources().getColor(R.color.tip_color));
						mEdtPwdConfirm.setTextColor(getResources().getColor(R.color.tip_color));
					} else {
						cleanErrTip();
						setEditErr(1, false);
						mEdtPwd.setTextColor(getResources().getColor(R.color.edittext_color));
						// The confirm field's error mark is cleared only when both passwords
						// match; otherwise any earlier mark on it stays.
						if (pwd.equals(pwdConfirm)) {
							setEditErr(2, false);
							mEdtPwdConfirm.setTextColor(getResources().getColor(R.color.edittext_color));
						}
					}
				}

			}
		});

		mEdtPwdConfirm.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				String pwd = mEdtPwd.getText().toString();
				String pwdConfirm = mEdtPwdConfirm.getText().toString();

				if (!hasFocus) {
					if (TextUtils.isEmpty(pwdConfirm)) {
						showErrTip(R.string.toast_password_empty);
						setEditErr(2, true);
						return;
					}
					// This mirrors the password listener with the roles swapped: length first,
					// then a mismatch check that is skipped while the password field has focus.
					if (pwdConfirm.length() < 6) {
						showErrTip(R.string.toast_password_less);
						setEditErr(2, true);
						mEdtPwdConfirm.setTextColor(getResources().getColor(R.color.tip_color));
					} else if (!pwdConfirm.equals(pwd) && !mEdtPwd.isFocused()) {
						showErrTip(R.string.toast_password_different);
						setEditErr(1, true);
						setEditErr(2, true);
						mEdtPwd.setTextColor(getResources().getColor(R.color.tip_color));
						mEdtPwdConfirm.setTextColor(getResources().getColor(R.color.tip_color));
					} else {
						cleanErrTip();
						setEditErr(2, false);
						mEdtPwdConfirm.setTextColor(getResources().getColor(R.color.edittext_color));
						if (pwdConfirm.equals(pwd)) {
							setEditErr(1, false);
							mEdtPwd.setTextColor(getResources().getColor(R.color.edittext_color));
						}
					}
				}
			}
		});

		mEdtVerify.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				String verify = mEdtVerify.getText().toString();
				if (!hasFocus) {
					// On blur the code is only checked for being empty; register() checks whether
					// it matches.
					if (TextUtils.isEmpty(verify)) {
						showErrTip(R.string.toast_verifycode_empty);
						setEditErr(3, true);
					} else {
						cleanErrTip();
						setEditErr(3, false);
						mEdtVerify.setTextColor(getResources().getColor(R.color.edittext_color));
					}
				}
			}
		});

		mGetVerification.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getVerifyCode();
			}
		});

		mBtnConfirm.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				register();
			}
		});
		findViewById(R.id.txt_agreement).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showAgreement();
			}
		});
	}

	final void showAgreement() {
		Intent intent = new Intent(mContext, AgreementActivity.class);
		mContext.startActivity(intent);
	}

	final void getVerifyCode() {
		// While a request is pending, further calls do nothing; onVerifyGet resets the flag. If no
		// result ever arrives, the flag stays set.
		if (!mGettingVerify) {
			mGettingVerify = true;
			// The spinner takes the place of the image until the result comes back.
			mVerifyProgressView.setVisibility(View.VISIBLE);
			mImgVerification.setVisibility(View.GONE);
			// request the image verification code
			iCallBack.viewAction(ActivityConstants.ACTION_EMAIL_GETVERIFY, null);
		}
	}

	public void reset() {

	}

	final void showErrTip(int resId) {
		tvErr.setText(resId);
		tvErr.setVisibility(View.VISIBLE);
		tvErr.startAnimation(shake);
	}

	final void cleanErrTip() {
		tvErr.setVisibility(View.INVISIBLE);
	}

	/**
	 * Each field keeps its own left icon, and the error drawable goes in the right slot or is
	 * removed. A type outside 0 to 3 changes nothing.
	 */
	final void setEditErr(int type, boolean err) {
		switch (type) {
		case 0:
			mEdtUser.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_32_mail), null,
					err ? getResources().getDrawable(R.drawable.status_error) : null, null);
			break;
		case 1:
			mEdtPwd.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_32_key), null,
					err ? getResources().getDrawable(R.drawable.status_error) : null, null);
			break;
		case 2:
			mEdtPwdConfirm.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_32_key),
					null, err ? getResources().getDrawable(R.drawable.status_error) : null, null);
			break;
		case 3:
			mEdtVerify.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_verify), null,
					err ? getResources().getDrawable(R.drawable.status_error) : null, null);
			break;
		}
	}

	final void register() {
		// Blocks a second submission until onRegisterCallback clears the flag.
		if (mRegistering) {
			return;
		}
		String user = mEdtUser.getText().toString();
		String pwd = mEdtPwd.getText().toString();
		String pwdConfirm = mEdtPwdConfirm.getText().toString();
		String verify = mEdtVerify.getText().toString();
		boolean selected = mCkbAgreement.isChecked();

		// When fields are empty, one tip is shown and every empty field is marked at once, instead
		// of stopping at the first one.
		if (TextUtils.isEmpty(user) || TextUtils.isEmpty(pwd) || TextUtils.isEmpty(pwdConfirm)
				|| TextUtils.isEmpty(verify)) {
			showErrTip(R.string.toast_input_empty);
			if (TextUtils.isEmpty(user)) {
				setEditErr(0, true);
			}
			if (TextUtils.isEmpty(pwd)) {
				setEditErr(1, true);
			}
			if (TextUtils.isEmpty(pwdConfirm)) {
				setEditErr(2, true);
			}
			if (TextUtils.isEmpty(verify)) {
				setEditErr(3, true);
			}

			return;
		}

		// The checks run in order and the first one that fails decides the tip. For example, an
		// invalid address together with a short password shows only the address error.
		if (!RegisterUtil.vaildEmailAddress(user)) {
			showErrTip(R.string.toast_email_invaild);
			setEditErr(0, true);
			return;
		}
		if (pwd.length() < 6) {
			showErrTip(R.string.toast_password_less);
			setEditErr(1, true);
			return;
		}
		if (!pwd.equals(pwdConfirm)) {
			showErrTip(R.string.toast_password_different);
			setEditErr(1, true);
			setEditErr(2, true);
			return;
		}
		if (TextUtils.isEmpty(verify)) {
			showErrTip(R.string.toast_verifycode_empty);
			return;
		}
		// Submission is blocked when no verification image is held, when it is no longer
		// available, or when the typed code does not match it.
		if (mImageVerification == null || !mImageVerification.isAvailable() || !mImageVerification.verify(verify)) {
			showErrTip(R.string.toast_verify_error);
			return;
		}
		if (!selected) {
			showErrTip(R.string.toast_agreement_uncheck);
			return;
		}
		mRegistering = true;
		// submit the registration
		iCallBack.viewAction(ActivityConstants.ACTION_BTN_EMAIL_REGISTER, new String[] { user, pwd });
		// The dialog appears only after 500 ms. If the result arrives sooner, onRegisterCallback
		// removes this runnable, so a fast response never shows the dialog.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				setProgressShow(true);
			}
		}, 500);
	}

	@Override
	public void response(int requestCode, ResponseBean data) {
		switch (requestCode) {
		case ActivityConstants.ACTION_EMAIL_GETVERIFY: {
			onVerifyGet(data);
			break;
		}
		case ActivityConstants.ACTION_BTN_EMAIL_REGISTER: {
			onRegisterCallback(data);
			break;
		}
		default:
			break;
		}

	}

	final void setProgressShow(boolean show) {
		if (show) {
			// An existing dialog is dismissed and replaced rather than stacked.
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
			mProgressDialog = new QuickLoginDialog(mContext, null, LoginDialogTypeEnum.GUEST, null);
			mProgressDialog.show();
		} else {
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
		}

	}

	private void onVerifyGet(ResponseBean data) {
		// The flag is reset and the image restored whatever the result, so the user can request
		// again.
		mGettingVerify = false;
		mVerifyProgressView.setVisibility(View.GONE);
		mImgVerification.setVisibility(View.VISIBLE);
		boolean isSuccess = false;
		if (data != null && data.isSuccess()) {
			ImageVerification v = (ImageVerification) data.result;
			// The image arrives as Base64 text and is decoded into a bitmap. mImageVerification is
			// replaced only on success, so a failed fetch leaves the earlier value in place.
			if (v != null && v.isAvailable()) {
				isSuccess = true;
				Bitmap bitmap = ImageUtil.decodeBase64(v.img);
				mImgVerification.setImageBitmap(bitmap);
				mImageVerification = v;
			}
		}
		if (!isSuccess) {
			// A null bean or an error code of 0 shows a reload image that fetches again when
			// tapped. The listener removes itself and clears the image on the first tap.
			if (data == null || data.errorCode == 0) {
				mImgVerification.setImageResource(R.drawable.verification_reload);
				mImgVerification.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						mImgVerification.setOnClickListener(null);
						getVerifyCode();
						mImgVerification.setImageResource(0);
					}
				});
			} else if (data.message != null) {
				// With a non-zero error code, only the server's message is shown, and the image
				// view keeps whatever it showed before.
				ToastUtil.displayToast(data.message);
			}
		}
	}

	private void onRegisterCallback(ResponseBean data) {
		mRegistering = false;
		if (data != null && data.isSuccess()) {
			BaseStaticstics.getInstance().keyOperationEvent(mContext, BaseStaticstics.REGISTER,
					BaseStaticstics.SUCCESS);
			BaseStaticstics.getInstance().userRegisterEvent(mContext);
			// A successful result must hold a TipsResponse. Its tips are stored statically for
			// LoginActivity, and then the host is closed, which needs mContext to be an Activity.
			LoginActivity.sTips = ((TipsResponse) data.result).tips;
			((Activity) mContext).finish();
		} else {
			BaseStaticstics.getInstance().keyOperationEvent(mContext, BaseStaticstics.REGISTER, BaseStaticstics.FAIL);
			if (data != null && !TextUtils.isEmpty(data.message)) {
				ToastUtil.displayToast(data.message);
			}
		}
		// Removes the delayed dialog-show posted by register(), in case it has not run yet.
		mHandler.removeCallbacksAndMessages(null);
		setProgressShow(false);
	}

	@Override
	public void onPause() {
		super.onPause();
		if (mEdtUser != null) {
			// Saves the typed address into the shared static so findViews can pre-fill it the next
			// time the view is built.
			LoginActivity.sPhoneNumber = mEdtUser.getText().toString();
		}
	}

}
