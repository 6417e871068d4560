/*
 * Runs the login screen: it fills the phone and password fields, checks them when focus leaves a
 * field and again on submit, and passes password login, SMS login or quick registration to the
 * ICallBack as view actions. The typed phone number is kept in LoginActivity.sPhoneNumber across
 * pause and resume and when moving to the register or reset screens. Server results come back
 * through response(), which can show an activation-email link or HTML tips. Saved credentials fill
 * the fields unless the screen was opened for relogin, and any edit drops that filled-in state.
 */
package com.melvenia.android.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melvenia.android.model.bean.login.LoginInfo;
import com.melvenia.android.model.bean.login.TipsResponse;
import com.melvenia.android.proxy.log.ViewActionParam;
import com.melvenia.android.proxy.login.LoginProxyAction;
import com.melvenia.android.staticstics.BaseStaticstics;
import com.melvenia.common.ActivityConstants;
import com.brinevik.android.LoginActivity;
import com.brinevik.android.R;
import com.brinevik.android.RegisterActivity;
import com.brinevik.android.ResetPwdActivity;
import com.brinevik.android.help.DeviceHelp;
import com.brinevik.android.help.SettingConfig;
import com.brinevik.android.help.SharedPreferencesHelp;
import com.brinevik.android.utils.RegisterUtil;
import com.brinevik.android.utils.ToastUtil;
import com.brinevik.android.utils.Utils;
import com.brinevik.framwork.BaseView;
import com.brinevik.framwork.ICallBack;
import com.brinevik.framwork.ResponseBean;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginView extends BaseView {
	private String TAG = "";

	EditText edtPhone = null;
	EditText edtPwd = null;
	private TextView txtGetPsd = null;
	private TextView tvErr, tvTips;
	private Button btnLogin;
	private Button smsLogin;
	boolean isQuickRegister = false;
	/**
	 * True only until the first onResume, so that first resume keeps the values findViews filled
	 * in instead of overwriting them with the shared static number.
	 */
	private boolean mFromCreate;

	private Animation shake;
	/**
	 * mHaveOldUser stays true only while both fields still hold the stored phone and password;
	 * mRelogin and mPhoneOnly come from intent extras.
	 */
	boolean mHaveOldUser, mRelogin, mPhoneOnly;
	/**
	 * mLastSavedPhone is the stored phone, which may be null, and the phone watcher compares
	 * against it; mLastEmail is set on submit only when the account is an email address, for the
	 * activation link.
	 */
	String mLastSavedPhone, mLastEmail;

	public LoginView(Activity context, ICallBack iCallBack, boolean isSpecialView) {
		super(context, iCallBack);

		TAG = this.getClass().getSimpleName();
		mFromCreate = true;
		shake = AnimationUtils.loadAnimation(context, R.anim.shake);
		// Both extras default to false: relogin skips filling in saved credentials, and phoneOnly
		// limits the account field to phone numbers.
		mRelogin = context.getIntent().getBooleanExtra("relogin", false);
		mPhoneOnly = context.getIntent().getBooleanExtra("phoneOnly", false);
		// Decided once here; the SMS button label in findViews and its click branch both read this
		// value.
		isQuickRegister = isQuickRegister();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (edtPhone != null) {
			// Saves the typed number so onResume or another screen can restore it.
			LoginActivity.sPhoneNumber = edtPhone.getText().toString();
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// Skipped on the first resume so the prefilled or empty field is left as findViews set it.
		if (edtPhone != null && !mFromCreate) {
			edtPhone.setText(LoginActivity.sPhoneNumber);
		}
		if (mFromCreate)
			mFromCreate = false;
		// Re-applies the shared tips on each resume; an empty or null value hides the tips view.
		setTips(LoginActivity.sTips);
	}

	// 是否为快速注册方式
	private boolean isQuickRegister() {
		// Quick registration is used when there is no SIM or the operator type is not 1; only a
		// SIM with operator type 1 gets SMS login.
		return !DeviceHelp.haveSIMCard() || DeviceHelp.getMobileOperatorType() != 1;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.login;
	}

	@Override
	protected void findViews() {
		btnLogin = (Button) findViewById(R.id.btn_login);
		smsLogin = (Button) findViewById(R.id.btn_login_sms);
		edtPhone = (EditText) findViewById(R.id.edt_Phone);
		edtPwd = (EditText) findViewById(R.id.edt_Pwd);
		txtGetPsd = (TextView) findViewById(R.id.getpwd_textview);
		if (isQuickRegister) {
			smsLogin.setText(mContext.getString(R.string.quick_regiser_button));
		} else {
			smsLogin.setText(mContext.getString(R.string.login_sms_button));
		}

		if (!mRelogin) {
			String phone = SharedPreferencesHelp.getPhoneNum();
			String psd = SharedPreferencesHelp.getPassword();
			mLastSavedPhone = phone;
			if (phone != null) {
				edtPhone.setText(phone);
				// The password is filled in only when a phone was saved too, and the old-user flag
				// needs both.
				if (psd != null) {
					mHaveOldUser = true;
					edtPwd.setText(psd);
				}
			}
		}
		if (mPhoneOnly) {
			edtPhone.setHint(R.string.edit_phone_prompt);
			// Caps input at 11 characters, the length of a valid phone number.
			InputFilter[] filters = { new InputFilter.LengthFilter(11) };
			edtPhone.setFilters(filters);
		}

		tvErr = (TextView) findViewById(R.id.err_tip);
		tvTips = (TextView) findViewById(R.id.normal_tips);
		
	}

	@Override
	protected void setListensers() {

		edtPhone.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				Utils.cleanEditTextSpace(edtPhone);// 取出空格
				String phone = edtPhone.getText().toString();
				// Checks run only when focus leaves the field, and the first failing check wins;
				// tvErr is shared by both fields, so a valid entry here hides whatever tip is
				// showing.
				if (!hasFocus) {
					if (TextUtils.isEmpty(phone)) {
						showErrTip(R.string.toast_user_empty);
						// The empty case sets the error icon but leaves the text color as it was.
						setEditErr(0, true);
					} else if (mPhoneOnly && !RegisterUtil.vaildPhoneNumber(phone)) {
						showErrTip(R.string.toast_phone_invaild);
						setEditErr(0, true);
						edtPhone.setTextColor(getResources().getColor(R.color.tip_color));
					}
					// 手机或账号/全数字加自定义判断
					else if (!mPhoneOnly & !RegisterUtil.vaildPhoneAndEmail(phone)
							& !RegisterUtil.vaildCustom(phone)) {
						showErrTip(R.string.toast_user_invaild);
						setEditErr(0, true);
						edtPhone.setTextColor(getResources().getColor(R.color.tip_color));
					} else {
						cleanErrTip();
						setEditErr(0, false);
						edtPhone.setTextColor(getResources().getColor(R.color.edittext_color));
					}

				}
			}
		});
		edtPwd.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				String psd = edtPwd.getText().toString();
				if (!hasFocus) {
					if (TextUtils.isEmpty(psd)) {
						showErrTip(R.string.toast_password_empty);
						setEditErr(1, true);
					} else if (psd.length() < 6) {
						showErrTip(R.string.toast_password_less);
						setEditErr(1, true);
						edtPwd.setTextColor(getResources().getColor(R.color.tip_color));
					} else {
						cleanErrTip();
						setEditErr(1, false);
						edtPwd.setTextColor(getResources().getColor(R.color.edittext_color));
					}
				}
			}
		});
		edtPhone.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Changing the saved phone, say by adding a digit, clears the flag and empties the
				// password so the stored password is never sent for another account; that setText
				// also fires the password watcher, which finds the flag already false.
				if (mHaveOldUser) {
					if (!s.toString().equals(mLastSavedPhone)) {
						mHaveOldUser = false;
						edtPwd.setText("");
					}
				}

			}
		});
		edtPwd.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Any password edit means the field no longer holds the stored password.
				if (mHaveOldUser) {
					mHaveOldUser = false;
				}

			}
		});

		btnLogin.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Values are trimmed; judgmentPassword shows the first error and returns false on
				// any failure.
				String[] phoneAndPassword = getLoginParams();
				// 判断是否通过
				if (judgmentPassword(phoneAndPassword)) {
					if (RegisterUtil.vaildEmailAddress(phoneAndPassword[0])) {
						mLastEmail = phoneAndPassword[0];
					} else
						mLastEmail = null;
					LoginProxyAction.getInstance().setLoginActivity((Activity) mContext);
					BaseStaticstics.getInstance().setLastDateForLoginEvent();
					// Code 3 with the relogin flag asks for password login; the proxy has to know
					// the activity and the login time is recorded first.
					iCallBack.viewAction(ActivityConstants.ACTION_OTHER,
							ViewActionParam.getInstance(phoneAndPassword, 3)
									.setRelogin(mRelogin));
				}
			}
		});

		// 注册按钮
		findViewById(R.id.btn_register).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Hands the typed number to the register screen through the shared static; it is
				// started for a result with request code 0.
				LoginActivity.sPhoneNumber = edtPhone.getText().toString();
				Intent intent = new Intent(mContext, RegisterActivity.class);
				((Activity) mContext).startActivityForResult(intent, 0);
			}
		});

		smsLogin.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (isQuickRegister) {
					quickRegiser();
				} else {
					// When the config allows the tip and the user has not turned it off,
					// quickLogin runs only from the dialog's button callback.
					if (SettingConfig.shouldShowSmsLoginTip()) {
						if (!SharedPreferencesHelp.getQuickLoginVerifyIsNotPrompt()) { // 首次显示
							CustomDialog.OnDialogButtonClick listener = new CustomDialog.OnDialogButtonClick() {

								@Override
								public void onClick(DialogInterface dialog, View target, int position) {
									quickLogin();
								}
							};
							
							QuickLoginVerifyDialog quickLoginVerifyDialog = new QuickLoginVerifyDialog(mContext, listener);
							quickLoginVerifyDialog.show();

						} else {
							quickLogin();
						}
					} else {
						quickLogin();
					}
				}
			}
		});

		txtGetPsd.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same handoff of the typed number as for registration.
				LoginActivity.sPhoneNumber = edtPhone.getText().toString();
				Intent intent = new Intent(mContext, ResetPwdActivity.class);
				mContext.startActivity(intent);
			}
		});
	}

	// 快速注册
	final void quickRegiser() {
		// 登录数据埋点－新增(快速注册)
		BaseStaticstics.getInstance().setLastDateForLoginEvent();
		// Same setup as a password login, then sends code 7 with no parameters.
		LoginProxyAction.getInstance().setLoginActivity((Activity) mContext);
		iCallBack.viewAction(ActivityConstants.ACTION_OTHER,
				new ViewActionParam(null, 7));
	}

	// 快速登录
	final void quickLogin() {
		// 登录数据埋点－新增(快速登录)
		BaseStaticstics.getInstance().setLastDateForLoginEvent();
		// Sends code 4 with no parameters.
		LoginProxyAction.getInstance().setLoginActivity((Activity) mContext);
		iCallBack.viewAction(ActivityConstants.ACTION_OTHER, new ViewActionParam(null,
				4));
	}

	/**
	 * 已发送激活邮箱的提示</br>
	 * 这种情况登录时，需要重新发送激活邮件
	 */
	private void showSendActivationTips() {
		tvTips.setVisibility(View.VISIBLE);
		String str = getResources().getString(R.string.tips_send_activation_email);
		String click = getResources().getString(R.string.tips_click_here);
		// The link covers the part of the message that matches tips_click_here, so that text must
		// appear inside tips_send_activation_email.
		int index = str.indexOf(click);
		SpannableString ss = new SpannableString(str);
		ss.setSpan(new ClickableSpan() {

			@Override
			public void onClick(View widget) {
				// Resends to the email from the last submit; the result comes back through
				// response().
				iCallBack.viewAction(ActivityConstants.ACTION_SEND_ACTIVATION_EMAIL, new String[] { mLastEmail });
			}
		}, index, index + click.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		tvTips.setText(ss);
		
		MovementMethod m = tvTips.getMovementMethod();
		// ClickableSpan only gets taps when the view uses LinkMovementMethod, so it is set if not
		// already in place.
		if ((m == null) || !(m instanceof LinkMovementMethod)) {
			tvTips.setMovementMethod(LinkMovementMethod.getInstance());
		}
	}

	// 登录错误提示
	final void showErrTip(int tips) {
		tvErr.setText(tips);
		tvErr.setVisibility(View.VISIBLE);
		// The shake restarts on each call, even when the same tip is already showing.
		tvErr.startAnimation(shake);

	}

	// 隐藏登录错误提示
	final void cleanErrTip() {
		// INVISIBLE keeps the tip's space in the layout, so the form does not shift.
		tvErr.setVisibility(View.INVISIBLE);

	}

	// 输入框是否有错误
	final void setEditErr(int type, boolean isErr) {
		// Type 0 is the phone field and 1 the password field, and other values do nothing; the
		// left icon is always reset and the error icon appears only when isErr is true.
		switch (type) {
		case 0:
			edtPhone.setCompoundDrawablesWithIntrinsicBounds(
					getResources().getDrawable(R.drawable.ic_32_phone),
					null,
					isErr ? getResources().getDrawable(R.drawable.status_error) : null,
					null);
			break;
		case 1:
			edtPwd.setCompoundDrawablesWithIntrinsicBounds(
					getResources().getDrawable(R.drawable.ic_32_key),
					null,
					isErr ? getResources().getDrawable(R.drawable.status_error) : null,
					null);
			break;
		}
	}

	/**
	 * 获取登录所需要的参数</br>
	 */
	final String[] getLoginParams() {
		String[] phoneAndPassword = new String[2];
		// trim removes spaces only at the ends; spaces inside are kept.
		phoneAndPassword[0] = edtPhone.getText().toString().trim();
		phoneAndPassword[1] = edtPwd.getText().toString().trim();

		return phoneAndPassword;

	}

	/**
	 * 判断输入的用户名和密码是否有效 </br>
	 * 
	 * @param params
	 * @return true-有效
	 */
	final boolean judgmentPassword(String[] params) {
		// Expects at least two entries, account then password, as getLoginParams builds them.
		String phone = params[0];
		String password = params[1];

		// When both are empty, both fields get the error icon under a single tip.
		if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
			showErrTip(R.string.toast_emptyPhoneOrPasswodError);
			if (TextUtils.isEmpty(phone))
				setEditErr(0, true);
			if (TextUtils.isEmpty(password))
				setEditErr(1, true);
			return false;
		}
		// 手机号
		else if (mPhoneOnly && !RegisterUtil.vaildPhoneNumber(phone)) {
			showErrTip(R.string.toast_phone_invaild);
			setEditErr(0, true);
			edtPhone.setTextColor(getResources().getColor(R.color.tip_color));
			return false;
		}
		// 手机或账号/全数字加自定义判断
		else if (!mPhoneOnly & !RegisterUtil.vaildPhoneAndEmail(phone)
				& !RegisterUtil.vaildCustom(phone)) {
			showErrTip(R.string.toast_user_invaild);
			setEditErr(0, true);
			edtPhone.setTextColor(getResources().getColor(R.color.tip_color));
			return false;
		} else if (password.length() < 6) {
			showErrTip(R.string.toast_password_less);
			setEditErr(1, true);
			return false;
		} else {
			return true;
		}

	}

	@SuppressWarnings("unused")
	private Boolean isCorrectPhone(String phone) {
		if (phone == "") {
			ToastUtil.displayToast(R.string.toast_emptyPhoneError);
			return false;
		} else if (!isPhoneNum(phone)) {
			ToastUtil.displayToast(R.string.toast_phoneError);
			return false;
		} else {
			return true;
		}
	}

	// 判断是否为以1开头、第二位为1-9的11位号码
	public static Boolean isPhoneNum(String phone) {
		// For example "13812345678" matches: 1, then 3 in 1-9, then 8, then eight more digits,
		// eleven in all; "10812345678" fails at the second digit.
		String regex = "^(1[1-9][0-9])\\d{8}$";
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(phone);
		return matcher.matches() ? true : false;
	}

	@Override
	protected void setTitle() {
		setTitleItemsWithBack(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The back item hands off to the activity's own back handling.
				LoginActivity login = (LoginActivity) mContext;
				if (login != null) {
					login.onBackPressed();
				}
			}
		}, R.string.login_button);
	}

	private void updateProgress(int status) {
	}

	@Override
	public void response(int what, ResponseBean responseBean) {
		// Code 103 goes to onLoginFailed, and -10002 passes an Integer result to updateProgress
		// when the isSuccess field is 0.
		switch (what) {
		case 103:
			onLoginFailed(responseBean);
			break;
		case ActivityConstants.ACTION_SEND_ACTIVATION_EMAIL:
			if (responseBean.isSuccess()) {
				// A null TipsResponse leaves the current tips unchanged; a failed request shows
				// the server message as a toast.
				TipsResponse response = (TipsResponse) responseBean.result;
				if (response!=null) {
					setTips(response.tips);
				}
			} else
				ToastUtil.displayToast(responseBean.message);
			break;

		case -10002:
			if (responseBean != null && responseBean.isSuccess == 0 && responseBean.result != null) {
				updateProgress((Integer) responseBean.result);
			}
			break;
		}
	}

	private void setTips(String tips) {
		if (!TextUtils.isEmpty(tips)) {
			tvTips.setVisibility(View.VISIBLE);
			// Tips are read as HTML, and LinkMovementMethod makes any links in them clickable.
			tvTips.setText(Html.fromHtml(tips));
			tvTips.setMovementMethod(LinkMovementMethod.getInstance());
		} else {
			tvTips.setVisibility(View.GONE);
		}
	}

	@Override
	protected OnClickListener getReloadListener() {
		// Returns null, so there is no reload listener.
		return null;
	}

	private void onLoginFailed(ResponseBean<?> result) {
		if (result != null && result.result != null) {
			// The result must be a LoginInfo; a null response or result leaves the tips view as it
			// was.
			LoginInfo login = (LoginInfo) result.result;
			if (login != null && login.isNeedActivation())
				showSendActivationTips();
			else
				tvTips.setVisibility(View.GONE);
		}
	}
}
