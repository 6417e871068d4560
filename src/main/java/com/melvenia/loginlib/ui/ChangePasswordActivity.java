/*
 * Lets a user with a stored phone number change the password: three fields are checked when each
 * loses focus and again on the confirm button, errors show as a shaking tip plus an icon on the
 * field, and a passing form starts ChangePasswordWork with phone, old and new password. The
 * isModifying flag, set here and cleared by the task, stops a second request while one runs.
 */
package com.melvenia.loginlib.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melvenia.loginlib.R;
import com.melvenia.loginsdk.sdk.LoginManager;
import com.melvenia.loginsdk.sdk.ToastUtil;

/**
 * 更改密码
 */
public class ChangePasswordActivity extends BaseAcitvity {

	/** 显示的手机号 */
	private TextView tvMobileNum = null;
	/** 原密码输入 */
	EditText edOldPass = null;
	/** 新密码输入 */
	EditText edNewPass = null;
	/** 重复新密码输入 */
	EditText edTwicePass = null;
	/** 确认按钮 */
	Button btnSure = null;
	/**
	 * Used only to hide the keyboard before the request starts.
	 */
	InputMethodManager imm = null;

	/** 手机号 */
	String mPhoneNumber;
	/**
	 * True from the moment a request starts until ChangePasswordWork finishes or is cancelled.
	 */
	boolean isModifying = false;
	/** 抖动动画 */
	private Animation shake;
	/** 错误提示 */
	private TextView tvErr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without a phone number the activity is finishing, so views and listeners are never set
		// up.
		if (!check()) {
			return;
		}

		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		shake = AnimationUtils.loadAnimation(this, R.anim.dm_shake);
		setViews();
		setListensers();
	}

	private boolean check() {
		// 获取手机号,为空则视为非法调用
		mPhoneNumber = LoginManager.getPhoneNumber(this);
		if (TextUtils.isEmpty(mPhoneNumber)) {
			ToastUtil.displayToast(this, R.string.dm_toast_illegal_invoke);
			finish();
			return false;
		}
		return true;
	}

	/** 配置/初始化Views */
	private void setViews() {
		setContentView("dm_change_password");
		setTitle(R.string.dm_title_change_password);

		// 手机号
		tvMobileNum = (TextView) findViewById(R.id.dm_tvMobileNum);
		tvMobileNum.setText(mPhoneNumber);

		edOldPass = (EditText) findViewById(R.id.dm_edOldPassword);
		edNewPass = (EditText) findViewById(R.id.dm_edNewPassword);
		edTwicePass = (EditText) findViewById(R.id.dm_edTwicePassword);
		btnSure = (Button) findViewById(R.id.dm_btnSure);
		tvErr = (TextView) findViewById(R.id.dm_err_tip);
	}

	/** 设置监听器 */
	protected void setListensers() {

		// Field checks run only on focus loss: empty shows one tip, under 6 characters another,
		// otherwise the tip and icon are cleared.
		edOldPass.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				String oldPass = edOldPass.getText().toString();
				if (hasFocus) {// 获得焦点时不处理
				} else {// 失去焦点时判断
					if (TextUtils.isEmpty(oldPass)) {
						showErrTip(R.string.dm_toast_password_empty);
						setEditErr(0, true);
					} else if (oldPass.length() < 6) {
						showErrTip(R.string.dm_toast_password_less);
						setEditErr(0, true);
						edOldPass.setTextColor(getResources().getColor(R.color.dm_tip_color));
					} else {
						cleanErrTip();
						setEditErr(0, false);
						edOldPass.setTextColor(getResources().getColor(R.color.dm_edittext_color));
					}
				}
			}
		});

		edNewPass.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				String newPass = edNewPass.getText().toString();
				String twicePass = edTwicePass.getText().toString();
				if (hasFocus) {// 获得焦点时不处理
				} else {// 失去焦点时判断
					if (TextUtils.isEmpty(newPass)) {
						showErrTip(R.string.dm_toast_password_empty);
						setEditErr(1, true);
					} else if (newPass.length() < 6) {
						showErrTip(R.string.dm_toast_password_less);
						setEditErr(1, true);
						edNewPass.setTextColor(getResources().getColor(R.color.dm_tip_color));
					} else {
						// A valid new password clears its error if it matches the confirm field or
						// if the confirm field already has focus, so moving on to an empty confirm
						// field is not flagged; e.g. "abcdef" with focus moving to an empty
						// confirm field clears, while focus leaving both with "abcdeg" typed in
						// the confirm field marks both fields.
						if (newPass.equals(twicePass) || edTwicePass.isFocused()) {
							cleanErrTip();
							setEditErr(1, false);
							edNewPass.setTextColor(getResources().getColor(R.color.dm_edittext_color));
							// The confirm field's error is cleared only on an actual match, not
							// just because it has focus.
							if (newPass.equals(twicePass)) {
								setEditErr(2, false);
								edTwicePass.setTextColor(getResources().getColor(R.color.dm_edittext_color));
							}
						} else {
							showErrTip(R.string.dm_toast_password_different);
							setEditErr(1, true);
							setEditErr(2, true);
							edNewPass.setTextColor(getResources().getColor(R.color.dm_tip_color));
							edTwicePass.setTextColor(getResources().getColor(R.color.dm_tip_color));
						}

					}
				}
			}
		});

		edTwicePass.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				String newPass = edNewPass.getText().toString();
				String twicePass = edTwicePass.getText().toString();
				if (hasFocus) {// 获得焦点时不处理
				} else {// 失去焦点时判断
					if (TextUtils.isEmpty(twicePass)) {
						showErrTip(R.string.dm_toast_password_empty);
						setEditErr(2, true);
					} else if (twicePass.length() < 6) {
						showErrTip(R.string.dm_toast_password_less);
						setEditErr(2, true);
						edTwicePass.setTextColor(getResources().getColor(R.color.dm_tip_color));
					} else {
						// Mirror of the new-password check, with the roles of the two fields
						// swapped.
						if (twicePass.equals(newPass) || edNewPass.isFocused()) {
							cleanErrTip();
							setEditErr(2, false);
							edTwicePass.setTextColor(getResources().getColor(R.color.dm_edittext_color));
							if (twicePass.equals(newPass)) {
								setEditErr(1, false);
								edNewPass.setTextColor(getResources().getColor(R.color.dm_edittext_color));
							}
						} else {
							showErrTip(R.string.dm_toast_password_different);
							setEditErr(1, true);
							setEditErr(2, true);
							edNewPass.setTextColor(getResources().getColor(R.color.dm_tip_color));
							edTwicePass.setTextColor(getResources().getColor(R.color.dm_tip_color));
						}

					}
				}
			}
		});

		btnSure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A second tap while a request runs only shows a toast.
				if (isModifying) {
					ToastUtil.displayToast(ChangePasswordActivity.this, "正在修改");
					return;
				}

				String oldPass = edOldPass.getText().toString();
				String newPass = edNewPass.getText().toString();
				String twicePass = edTwicePass.getText().toString();

				// Checks go in order and stop at the first failure: any empty field (marking each
				// empty one), then old length, new length, then mismatch; e.g. old "12345" with
				// matching long new ones stops at the old-length tip.
				if (TextUtils.isEmpty(oldPass) || TextUtils.isEmpty(newPass) || TextUtils.isEmpty(twicePass)) {
					showErrTip(R.string.dm_toast_passwords_empty);
					if (TextUtils.isEmpty(oldPass)) {
						setEditErr(0, true);
					}
					if (TextUtils.isEmpty(newPass)) {
						setEditErr(1, true);
					}
					if (TextUtils.isEmpty(twicePass)) {
						setEditErr(2, true);
					}
					return;
				} else if (oldPass.length() < 6) {
					showErrTip(R.string.dm_toast_password_less);
					setEditErr(0, true);
					return;
				} else if (newPass.length() < 6) {
					showErrTip(R.string.dm_toast_password_less);
					setEditErr(1, true);
					return;
				} else if (!newPass.equals(twicePass)) {
					showErrTip(R.string.dm_toast_new_password_different);
					setEditErr(1, true);
					setEditErr(2, true);
					return;
				}

				// The keyboard is hidden and the flag set before the task starts, so later taps
				// are refused at once.
				imm.hideSoftInputFromWindow(btnSure.getWindowToken(), 0);// 隐藏键盘
				isModifying = true;
				// Argument order matters: ChangePasswordWork reads phone, old and new as params 0,
				// 1 and 2.
				new ChangePasswordWork(ChangePasswordActivity.this).execute(mPhoneNumber, oldPass, newPass);
			}
		});
	}

	/**
	 * Sets the text and replays the shake, so the same tip shaking again still signals a new
	 * error.
	 */
	final void showErrTip(int resId) {
		tvErr.setText(resId);
		tvErr.setVisibility(View.VISIBLE);
		tvErr.startAnimation(shake);
	}

	final void cleanErrTip() {
		// INVISIBLE rather than GONE keeps the tip's space, so the layout does not jump.
		tvErr.setVisibility(View.INVISIBLE);
	}

	/**
	 * i picks the field (0 old, 1 new, 2 confirm; anything else does nothing) and b adds or
	 * removes the error icon at the right end, keeping the key icon at the left.
	 */
	final void setEditErr(int i, boolean b) {
		switch (i) {
		case 0:
			edOldPass.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.dm_ic_32_key), null, b ? getResources().getDrawable(R.drawable.dm_status_error) : null,
					null);
			break;
		case 1:
			edNewPass.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.dm_ic_32_key), null, b ? getResources().getDrawable(R.drawable.dm_status_error) : null,
					null);
			break;
		case 2:
			edTwicePass.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.dm_ic_32_key), null,
					b ? getResources().getDrawable(R.drawable.dm_status_error) : null, null);
			break;
		default:
			break;
		}
	}
}
