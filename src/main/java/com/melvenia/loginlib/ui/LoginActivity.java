/*
 * Shows a login form prefilled with the stored account and password, checks the account and
 * password fields when they lose focus and again on submit, and then hands the credentials to
 * LoginTask. mSavedPhoneNumber and mHaveOldPhoneNumber record whether the fields still hold that
 * stored pair. Changing the account, whether by typing or by a child screen returning a different
 * one, drops the stored password. Password recovery and registration are started for a result, and
 * their result codes either refill the account field or close this screen. The static sTips text
 * is shown on every resume and cleared when the screen is destroyed.
 */
package com.melvenia.loginlib.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melvenia.loginlib.R;
import com.melvenia.loginsdk.sdk.LoginManager;
import com.melvenia.loginsdk.sdk.SettingDP;
import com.melvenia.loginsdk.util.Utils;

public class LoginActivity extends BaseAcitvity {
	/**
	 * Request codes passed to startActivityForResult; onActivityResult switches only on the result
	 * code, so nothing here reads them back.
	 */
	private static final int REQUEST_REGISTER = 10;
	private static final int REQUEST_GETBACK_PASS = 11;
	/**
	 * Result codes a child screen can return: 20 brings a new account under EXTRA_USER, and 21
	 * means the user registered and is already logged in.
	 */
	public static final int RESULT_PHONE_UPDATE = 20;
	public static final int RESULT_REGISTER_LOGIN = 21;
	
	/**
	 * One extra key serves both ways: it sends a valid account to child screens and reads one back
	 * from them.
	 */
	public static final String EXTRA_USER = "phone";
	
	private String TAG = "LoginActivity";

	EditText edtPhone = null;
	EditText edtPwd = null;
	private Button btnLogin;
	
	/**
	 * mSavedPhoneNumber is the account loaded in setViews. mHaveOldPhoneNumber stays true only
	 * while the fields still hold that account and its stored password, and once it turns false
	 * nothing here sets it back.
	 */
	String mSavedPhoneNumber;
	boolean mHaveOldPhoneNumber;
	
	// 显示错误信息
	private TextView tvErr;
	// 普通的提示
	private TextView tvTips;
	private Animation shake;

	private TextView txtGetPsd = null;
	
	/**
	 * Static HTML tip set from outside. onResume renders it with clickable links, and onDestroy
	 * clears it so a later instance does not show it again.
	 */
	public static String sTips;
	
	/**
	 * String resource ids for the empty-account and invalid-account errors, chosen once in
	 * setViews by whether email accounts are enabled.
	 */
	int mUserEmptytips;
	int mUserInvaildTips;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setViews must run before setListeners, because the listeners use the views it looks up
		// and the fields must be filled before the text watchers are attached.
		setViews();
		setListeners();
		shake = AnimationUtils.loadAnimation(this, R.anim.dm_shake);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// tvTips is checked for null because the layout is loaded by name, so the view may not
		// exist.
		if (!TextUtils.isEmpty(sTips) && tvTips != null) {
			tvTips.setVisibility(View.VISIBLE);
			tvTips.setText(Html.fromHtml(sTips));
			tvTips.setMovementMethod(LinkMovementMethod.getInstance());
		} else if (tvTips != null) {
			tvTips.setText("");
			tvTips.setVisibility(View.GONE);
		}
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		sTips = null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The switch is on resultCode, so the same handling applies whichever child screen
		// returned it.
		switch (resultCode) {
		case RESULT_PHONE_UPDATE:
			if (data != null) {
				String phone = data.getStringExtra(EXTRA_USER);
				if (!TextUtils.isEmpty(phone)) {
					// Example: the stored account is "13800000000" and the child returns
					// "13900000000", so the password is cleared. If the child returns the same
					// number, the password is kept.
					if (mHaveOldPhoneNumber && !phone.equals(mSavedPhoneNumber)) {
						// 手机号更换后，原来保存的密码不再对应，这里把它清除了
						mHaveOldPhoneNumber = false;
						edtPwd.setText("");
					}
					// The flag is cleared before setText, so the phone watcher fired by
					// updatePhoneNumberView does nothing more.
					updatePhoneNumberView(phone);
				}
			}
			break;
		case RESULT_REGISTER_LOGIN:
			// 注册并登陆后直接返回上一个页面
			finish();
			break;
		default:
			break;
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void setViews() {
		setContentView("dm_login");
		setTitle(R.string.dm_title_login);
		btnLogin = (Button) findViewById(R.id.dm_btn_login);
		edtPhone = (EditText) findViewById(R.id.dm_dt_Phone);
		edtPwd = (EditText) findViewById(R.id.dm_edt_Pwd);
		txtGetPsd = (TextView) findViewById(R.id.dm_getpwd_textview);
		
		// 把当前保存过的用户名和密码读取出来
		String phone = LoginManager.getPhoneNumber(this);
		String password = LoginManager.getPassword(this);
		
		// 当前保存的用户名和密码
		edtPhone.setText(phone);
		edtPwd.setText(password);
		
		mSavedPhoneNumber = phone;
		// If no account was stored the flag starts false, so later edits never clear a password.
		mHaveOldPhoneNumber = !TextUtils.isEmpty(phone);

		tvErr = (TextView) findViewById(R.id.dm_err_tip);
		tvTips = (TextView) findViewById(R.id.dm_normal_tips);

		// For phone-only accounts the field accepts digits only, with at most 11 characters.
		// setFilters replaces any filters from the layout.
		if (!SettingDP.isEmailAccountEnabled()) {
			edtPhone.setFilters(new InputFilter[] { new DigitsKeyListener(),
					  new InputFilter.LengthFilter(11) });
			edtPhone.setHint(R.string.dm_edit_phone_prompt);
		}
		
		mUserEmptytips = SettingDP.isEmailAccountEnabled() ? R.string.dm_toast_user_empty : R.string.dm_toast_phone_empty;
		mUserInvaildTips = SettingDP.isEmailAccountEnabled() ? R.string.dm_toast_user_invaild : R.string.dm_toast_phone_invaild;
	}
	
	private void setListeners() {
		edtPhone.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				Utils.cleanEditTextSpace(edtPhone);
				String phone = edtPhone.getText().toString();
				if (!hasFocus) {
					if (TextUtils.isEmpty(phone)) {
						// In setEditErr, index 0 is the account field and index 1 is the password
						// field.
						showErrTip(mUserEmptytips);
						setEditErr(0, true);
					} else if (!LoginManager.checkPhoneAndEmail(phone)) {
						showErrTip(mUserInvaildTips);
						setEditErr(0, true);
						// Only the invalid case turns the text the tip colour; the empty case
						// leaves the colour as it was.
						edtPhone.setTextColor(getResources().getColor(R.color.dm_tip_color));
					} else {
						cleanErrTip();
						setEditErr(0, false);
						edtPhone.setTextColor(getResources().getColor(R.color.dm_edittext_color));
					}
				}
			}
		});
		edtPwd.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				String pwd = edtPwd.getText().toString();
				if (!hasFocus) {
					if (TextUtils.isEmpty(pwd)) {
						showErrTip(R.string.dm_toast_password_empty);
						setEditErr(1, true);
					} else if (pwd.length()	< 6) {
						showErrTip(R.string.dm_toast_password_less);
						setEditErr(1, true);
						edtPwd.setTextColor(getResources().getColor(R.color.dm_tip_color));
					} else {
						// cleanErrTip hides the single shared error label, even if it is showing
						// the other field's error.
						cleanErrTip();
						setEditErr(1, false);
						edtPwd.setTextColor(getResources().getColor(R.color.dm_edittext_color));
					}
				}
				
			}
		});
		
		edtPhone.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// 设置过存过的用户名和密码，且用户修改了手机号
				// 密码需要清除
				if (mHaveOldPhoneNumber && !mSavedPhoneNumber.equals(s.toString())) {
					mHaveOldPhoneNumber = false;
					edtPwd.setText("");
				}
			}
		});
		
		edtPwd.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// 密码修改过后，不再视为保存过的账号
				if (mHaveOldPhoneNumber) {
					mHaveOldPhoneNumber = false;
				}
			}
		});

		btnLogin.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				loginWithAccount();
			}
		});

		txtGetPsd.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LoginActivity.this, GetbackPasswordActivity.class);
				Bundle bundle = new Bundle();
				String phone = edtPhone.getText().toString();
				// Only an account that passes the check is forwarded; otherwise the child screen
				// gets an empty bundle.
				if (LoginManager.checkPhoneAndEmail(phone)) {
					bundle.putString(EXTRA_USER, phone);
				}
				intent.putExtras(bundle);
				startActivityForResult(intent, REQUEST_GETBACK_PASS);
			}
		});
		
		findViewById(R.id.dm_btn_register).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
				Bundle bundle = new Bundle();
				String phone = edtPhone.getText().toString();
				if (LoginManager.checkPhoneAndEmail(phone)) {
					bundle.putString(EXTRA_USER, phone);
				}
				intent.putExtras(bundle);
				startActivityForResult(intent, REQUEST_REGISTER);
			}
		});
		
		findViewById(R.id.dm_btn_login_sms).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				loginBySms();
			}
		});
	}
	
	private void updatePhoneNumberView(String phone) {
		if (edtPhone != null) {
			edtPhone.setText(phone);
			// Puts the cursor after the last character. phone is non-null here, because the only
			// caller checks it is not empty.
			edtPhone.setSelection(phone.length());
		}
	}
	
	/**
	 * The checks run in order: empty fields (each empty one is marked), then account format, then
	 * password length. The first failure returns. Both values are trimmed before the checks.
	 */
	final void loginWithAccount() {
		
		String phone = edtPhone.getText().toString().trim();
		String password = edtPwd.getText().toString().trim();
		
		if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
			showErrTip(R.string.dm_toast_phone_pwd_empty);
			if (TextUtils.isEmpty(phone)) {
				setEditErr(0, true);
			} 
			if (TextUtils.isEmpty(password)) {
				setEditErr(1, true);
			}
			return;
		}
		
		if (!LoginManager.checkPhoneAndEmail(phone)) {
			showErrTip(mUserInvaildTips);
			setEditErr(0, true);
			return;
		} else if (password.length() < 6) {
			showErrTip(R.string.dm_toast_password_less);
			setEditErr(1, true);
			return;
		}
		
		// The pair is stored before the request, so it stays saved even if login fails. LoginTask
		// stores it again on success.
		LoginManager.setPhoneNumber(getApplicationContext(), phone);
		LoginManager.setPassword(getApplicationContext(), password);
		
		// LoginTask reads the parameters in this order: params[0] is the account and params[1] is
		// the password.
		new LoginTask(this).execute(phone, password);
	}
	
	/**
	 * 快速登陆
	 */
	final void loginBySms() {
		// isFastLogin must be set before execute, and no parameters are passed because that path
		// does not read them.
		LoginTask task = new LoginTask(this);
		task.isFastLogin = true;
		task.execute();
	}
	
	/**
	 * error is a string resource id. Each call restarts the shake animation.
	 */
	final void showErrTip(int error) {
		tvErr.setText(error);
		tvErr.setVisibility(View.VISIBLE);
		tvErr.startAnimation(shake);
	}
	
	final void cleanErrTip() {
		// INVISIBLE keeps the label's space in the layout, unlike GONE.
		tvErr.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * The left drawable is always the field's icon, and the error icon goes on the right only when
	 * flag is true. Any index other than 0 or 1 is ignored.
	 */
	final void setEditErr(int index, boolean flag) {
		switch (index) {
		case 0:
			edtPhone.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.dm_ic_32_phone), null,
					flag ? getResources().getDrawable(R.drawable.dm_status_error) : null, null);
			break;
		case 1:
			edtPwd.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.dm_ic_32_key), null,
					flag ? getResources().getDrawable(R.drawable.dm_status_error) : null, null);
			break; 	

		default:
			break;
		}
	}
}
