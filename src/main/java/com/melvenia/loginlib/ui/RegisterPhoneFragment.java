/*
 * Drives a phone-number registration screen: the user types a phone, two passwords and a
 * 6-character code, with per-field checks on focus loss and a full check before submit. Getting a
 * code runs GetVerifyTask, whose success starts a 60-second VerifyTimeCounter that keeps the
 * request button disabled, and any edit to the phone field stops that countdown. Register and
 * SMS-register run as AsyncTasks that share the fragment's busy flags, show a cancellable dialog,
 * report results to LoginProxy and finish the activity on success. An SMS content observer is set
 * up in onViewCreated and removed in onDestroyView; it feeds codes through mHandler into the
 * verify field while isAutoMms is set.
 */
package com.melvenia.loginlib.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.TextView;

import com.melvenia.loginlib.LoginProxy;
import com.melvenia.loginlib.QuickLoadingDialog;
import com.melvenia.loginlib.R;
import com.melvenia.loginlib.utlis.SmsAutoContent;
import com.melvenia.loginsdk.bean.BaseBean;
import com.melvenia.loginsdk.bean.LoginBean;
import com.melvenia.loginsdk.bean.RegisterBean;
import com.melvenia.loginsdk.bean.ResponseBean;
import com.melvenia.loginsdk.sdk.LoginManager;
import com.melvenia.loginsdk.sdk.ToastUtil;
import com.melvenia.loginsdk.util.Utils;

public class RegisterPhoneFragment extends Fragment {

	/**
	 * Views are package-private so the static nested tasks and the counter can reach them through
	 * their fragment reference.
	 */
	EditText mEdtUser;
	EditText mEdtPwd;
	EditText mEdtPwdConfirm;
	EditText mEdtVerify;
	private Button mBtnConfirm;
	private CheckBox mCkbAgreement;
	Button mBtnGetVerify;
	TextView mTxtVerifyTips;

	private TextView tvErr;
	private Animation shake;

	/**
	 * Set only by register() and cleared by both tasks' onPostExecute/onCancelled; while true,
	 * register() and registerBySms() return early with a toast.
	 */
	boolean mRegistering;
	/**
	 * Guards against repeated code requests; set in getVerifyCode() and cleared only when
	 * GetVerifyTask finishes.
	 */
	boolean mGettingVerify;

	/**
	 * Null whenever no countdown is running; start/stopTimeCounter keep that invariant.
	 */
	VerifyTimeCounter mVerifyTimeCounter;
	private CheckBox mCkbAutomms;
	/**
	 * Static, so the auto-fill choice is shared by every instance and outlives this fragment for
	 * the life of the process.
	 */
	static boolean isAutoMms=true;//是否自动填充
	@Override
	public void onDestroyView() {
		// get exist phone number in input field, save it
		String v = mEdtUser.getText().toString();
		// A valid phone is passed back to the activity as result code 20 with extra "phone", so it
		// survives leaving this screen.
		if (LoginManager.checkPhoneNumber(v)) {
			Intent data = new Intent();
			data.putExtra("phone", v);
			getActivity().setResult(20, data);
		}
		// Runs before super.onDestroyView(), while the views the counter writes to are still
		// referenced.
		stopTimeCounter();

		//取消短信内容监听
		unregisterSMSListener();
		super.onDestroyView();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		return inflater.inflate(R.layout.dm_register, container, false);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Loaded once per fragment and reused by every showErrTip() call.
		shake = AnimationUtils.loadAnimation(getActivity(), R.anim.dm_shake);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

        //监听短信内容返回
        registerSMSListener();

		mEdtUser = (EditText) view.findViewById(R.id.dm_edt_user);
		mEdtPwd = (EditText) view.findViewById(R.id.dm_edt_pwd);
		mEdtPwdConfirm = (EditText) view.findViewById(R.id.dm_edt_pwd_confirm);
		mEdtVerify = (EditText) view.findViewById(R.id.dm_edt_verify);
		mBtnGetVerify = (Button) view.findViewById(R.id.dm_btn_get_verify);
		mBtnConfirm = (Button) view.findViewById(R.id.dm_btn_confirm);
		mCkbAgreement = (CheckBox) view.findViewById(R.id.dm_ckb_agreement);
		mTxtVerifyTips = (TextView) view.findViewById(R.id.dm_tips_get_verify);

		//错误提示
		tvErr = (TextView) view.findViewById(R.id.dm_err_tip);

        //自动填充验证码
		mCkbAutomms = (CheckBox) view.findViewById(R.id.ckb_automms);
		// Restores the process-wide choice into the checkbox; its listener is attached later in
		// setListeners, so this call does not feed back into isAutoMms.
		mCkbAutomms.setChecked(isAutoMms);
        Bundle args = getArguments();
        // Requires the fragment to be created with an arguments bundle; getArguments() returning
        // null would throw here.
        String phone = args.getString("phone");
        if (Utils.checkPhoneNumber(phone)) {
            // Set before the TextWatcher is attached, so pre-filling does not stop a countdown.
            mEdtUser.setText(phone);
        }

		setListeners();
	}

	private void setListeners() {
		//用户名输入框事件监听
		mEdtUser.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Spaces are stripped on every focus change, gain or loss, before the value is
				// checked.
				Utils.cleanEditTextSpace(mEdtUser);
				String user = mEdtUser.getText().toString();
				if (!hasFocus) {//失去焦点
					if (TextUtils.isEmpty(user)) {// 用户名为空
						showErrTip(R.string.dm_toast_phone_empty);
						setEditErr(0, true);
					} else if (!LoginManager.checkPhoneNumber(user)) {
						// 字符串不符合电话号码的规则
						showErrTip(R.string.dm_toast_phone_invaild);
						setEditErr(0, true);
						// 字体变色
						mEdtUser.setTextColor(getResources().getColor(R.color.dm_tip_color));
					} else {
						// 符合电话号码规则
						cleanErrTip();
						setEditErr(0, false);
						mEdtUser.setTextColor(getResources().getColor(R.color.dm_edittext_color));
					}
				}
			}
		});

		//密码输入框1
		mEdtPwd.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				String pwd = mEdtPwd.getText().toString();
				String pwdAgain = mEdtPwdConfirm.getText().toString();
				if (!hasFocus) {// 失去焦点
					if (TextUtils.isEmpty(pwd)) {// 密码为空
						showErrTip(R.string.dm_toast_password_empty);
						setEditErr(1, true);
					} else if (pwd.length() < 6) {// 密码长度小于6
						showErrTip(R.string.dm_toast_password_less);
						setEditErr(1, true);
						// 字体变色
						mEdtPwd.setTextColor(getResources().getColor(R.color.dm_tip_color));
					} else if (!pwd.equals(pwdAgain) && mEdtPwdConfirm.isFocused() == false) {
						// 两次密码不一致,而确认密码框不是焦点
						showErrTip(R.string.dm_toast_password_different);
						setEditErr(1, true);
						setEditErr(2, true);
						// 字体变色
						mEdtPwd.setTextColor(getResources().getColor(R.color.dm_tip_color));
						mEdtPwdConfirm.setTextColor(getResources().getColor(R.color.dm_tip_color));
					} else {
						cleanErrTip();
						setEditErr(1, false);
						mEdtPwd.setTextColor(getResources().getColor(R.color.dm_edittext_color));
						// 密码符合要求,两次一致时同时恢复确认密码框的状态
						if (pwd.equals(pwdAgain)) {
							setEditErr(2, false);
							mEdtPwdConfirm.setTextColor(getResources().getColor(R.color.dm_edittext_color));
						}
					}
				}
			}
		});

		//密码框2
		mEdtPwdConfirm.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				String pwd = mEdtPwd.getText().toString();
				String pwdAgain = mEdtPwdConfirm.getText().toString();
				if (!hasFocus) {// 失去焦点

					if (TextUtils.isEmpty(pwdAgain)) {// 密码为空
						showErrTip(R.string.dm_toast_password_empty);
						setEditErr(2, true);
					} else if (pwdAgain.length() < 6) {// 密码长度小于6
						showErrTip(R.string.dm_toast_password_less);
						setEditErr(2, true);
						// 字体变色
						 mEdtPwdConfirm.setTextColor(getResources().getColor(R.color.dm_tip_color));
					} else if (!pwdAgain.equals(pwd) && mEdtPwd.isFocused() == false) {
						// 两次密码不一致,而密码框不是焦点
						showErrTip(R.string.dm_toast_password_different);
						setEditErr(1, true);
						setEditErr(2, true);
						// 字体变色
						mEdtPwd.setTextColor(getResources().getColor(R.color.dm_tip_color));
						mEdtPwdConfirm.setTextColor(getResources().getColor(R.color.dm_tip_color));
						
					} else {
						// 密码符合要求,两次一致时同时恢复上面密码框的状态
						cleanErrTip();
						setEditErr(2, false);
						mEdtPwdConfirm.setTextColor(getResources().getColor(R.color.dm_edittext_color));

						if (pwdAgain.equals(pwd)) {
							setEditErr(1, false);
							mEdtPwd.setTextColor(getResources().getColor(R.color.dm_edittext_color));
						}
					}
				}
			}
		});

		//验证码输入框
		mEdtVerify.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				String verify = mEdtVerify.getText().toString();
				if (!hasFocus) {// 失去焦点
					if (TextUtils.isEmpty(verify)) {
						showErrTip(R.string.dm_toast_verifycode_empty);
						setEditErr(3, true);
					} else if (verify.length() < 6) {
						// 验证码长度小于6
						showErrTip(R.string.dm_toast_verify_code_less);
						setEditErr(3, true);
						// 字体变色
						mEdtVerify.setTextColor(getResources().getColor(R.color.dm_tip_color));
					} else {
						// 验证码符合要求
						cleanErrTip();
						setEditErr(3, false);
						mEdtVerify.setTextColor(getResources().getColor(R.color.dm_edittext_color));
					}
				}
			}
		});

		//点击获取验证码按钮
		mBtnGetVerify.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getVerifyCode();
			}
		});

		//点击注册按钮
		mBtnConfirm.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				register();
			}
		});

		//短信注册按钮
		View btn = getView().findViewById(R.id.dm_btn_register_sms);
		btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				registerBySms();
			}
		});

		//跳转到协议界面
		getView().findViewById(R.id.dm_txt_agreement).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), AgreementActivity.class));
			}
		});
		
		//手机号变化时停止验证码倒计时
		mEdtUser.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			// Any edit to the phone resets the countdown, re-enabling the button, since the code
			// was sent to the old number.
			@Override
			public void afterTextChanged(Editable s) {
				if (mVerifyTimeCounter != null) {
					stopTimeCounter();
				}
			}
		});

		//自动填充验证码
		mCkbAutomms.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					isAutoMms=true;
				} else{
					isAutoMms=false;
				}
			}
		});
	}

	/**
	 * 获取验证码
	 */
	final void getVerifyCode() {
		// Double taps are ignored until GetVerifyTask.onPostExecute clears the flag; the button
		// itself stays enabled during the request.
		if (mGettingVerify) {
			return;
		}

		String phone = mEdtUser.getText().toString();
		if (LoginManager.checkPhoneNumber(phone)) {
			mGettingVerify = true;
			// This text stays on the button until the counter's first tick or a failure resets it.
			mBtnGetVerify.setText(R.string.dm_getting_verify);
			GetVerifyTask task = new GetVerifyTask(this);
			task.execute(phone);
		} else {
			if (TextUtils.isEmpty(phone)) {
				showErrTip(R.string.dm_toast_phone_empty);
				setEditErr(0, true);
			} else {
				showErrTip(R.string.dm_toast_phone_invaild);
				setEditErr(0, true);
			}
		}
	}

	/**
	 * 短信注册
	 */
	final void registerBySms() {
		// No input is read here; the task works from the device's SMS login path only.
		if (mRegistering) {
			ToastUtil.displayToast(getActivity(), R.string.dm_toast_change_pwd_success);
			return;
		}

		RegisterBySms task = new RegisterBySms(this);
		task.execute();
	}

	final void register() {
		if (mRegistering) {
			ToastUtil.displayToast(getActivity(), R.string.dm_toast_change_pwd_success);
			return;
		}

		// Validation reports only the first failing rule, in this order: empties, phone format,
		// password length, mismatch, code length, agreement. E.g. a valid phone with password
		// "abc" shows only the too-short error.
		String phone = mEdtUser.getText().toString();
		String pwd = mEdtPwd.getText().toString();
		String pwdAgain = mEdtPwdConfirm.getText().toString();
		String verify = mEdtVerify.getText().toString();
		boolean agreement = mCkbAgreement.isChecked();

		if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(pwd) || TextUtils.isEmpty(pwdAgain)
				|| TextUtils.isEmpty(verify)) {
			showErrTip(R.string.dm_toast_input_empty);
			// Unlike the later checks, every empty field is marked at once, not just the first.
			if (TextUtils.isEmpty(phone)) {
				setEditErr(0, true);
			}
			if (TextUtils.isEmpty(pwd)) {
				setEditErr(1, true);
			}
			if (TextUtils.isEmpty(pwdAgain)) {
				setEditErr(2, true);
			}
			if (TextUtils.isEmpty(verify)) {
				setEditErr(3, true);
			}
			return;
		} else if (!LoginManager.checkPhoneNumber(phone)) {
			showErrTip(R.string.dm_toast_phone_invaild);
			setEditErr(0, true);
			return;
		} else if (pwd.length() < 6) {
			showErrTip(R.string.dm_toast_password_less);
			setEditErr(1, true);
			return;
		} else if (!pwd.equals(pwdAgain)) {
			showErrTip(R.string.dm_toast_password_different);
			setEditErr(1, true);
			setEditErr(2, true);
			return;
		} else if (verify.length() < 6) {
			showErrTip(R.string.dm_toast_verify_code_less);
			setEditErr(3, true);
			return;
		} else if (!agreement) {
			showErrTip(R.string.dm_toast_agreement_uncheck);
			return;
		}

		// Set before execute so a second tap during the request hits the early return above.
		mRegistering = true;
		RegisterTask task = new RegisterTask(this);
		task.execute(phone, pwd, verify);
	}

	final void showErrTip(int resId) {
		tvErr.setText(resId);
		tvErr.setVisibility(View.VISIBLE);
		// Restarts the shake each time, so repeated errors animate even if the text is unchanged.
		tvErr.startAnimation(shake);
	}

	final void cleanErrTip() {
		// INVISIBLE rather than GONE keeps the tip's layout space so fields don't jump.
		tvErr.setVisibility(View.INVISIBLE);
	}

	/**
	 * @param which
	 *            0:phone, 1:password, 2:pwdagain, 3:verify
	 * @param error
	 *            是否显示错误图标
	 */
	final void setEditErr(int which, boolean error) {
		// Each case re-sets the left icon because setCompoundDrawablesWithIntrinsicBounds replaces
		// all four drawables; the right slot gets the error icon or null. Values outside 0 to 3 do
		// nothing.
		Drawable left;
		switch (which) {
		case 0:
			
			left = getResources().getDrawable(R.drawable.dm_ic_32_phone); //左图标
			mEdtUser.setCompoundDrawablesWithIntrinsicBounds(left, null,
					error ? getResources().getDrawable(R.drawable.dm_status_error) : null, null);
			break;
		case 1:
			left = getResources().getDrawable(R.drawable.dm_ic_32_key);
			mEdtPwd.setCompoundDrawablesWithIntrinsicBounds(left, null,
					error ? getResources().getDrawable(R.drawable.dm_status_error) : null, null);
			break;
		case 2:
			left = getResources().getDrawable(R.drawable.dm_ic_32_key);
			mEdtPwdConfirm.setCompoundDrawablesWithIntrinsicBounds(left, null,
					error ? getResources().getDrawable(R.drawable.dm_status_error) : null, null);
			break;
		case 3:
			left = getResources().getDrawable(R.drawable.dm_ic_verify);
			mEdtVerify.setCompoundDrawablesWithIntrinsicBounds(left, null,
					error ? getResources().getDrawable(R.drawable.dm_status_error) : null, null);
			break;
		}
	}

	final void startTimeCounter() {
		// An old counter is cancelled with cancel(), not stop(), so the button isn't briefly
		// re-enabled before the new countdown's first tick disables it.
		if (mVerifyTimeCounter != null) {
			mVerifyTimeCounter.cancel();
			mVerifyTimeCounter = null;
		}

		if (mVerifyTimeCounter == null) {
			// 60 seconds total with a tick each second.
			mVerifyTimeCounter = new VerifyTimeCounter(this, 60 * 1000, 1000);
			mVerifyTimeCounter.start();
		}
	}

	final void stopTimeCounter() {
		if (mVerifyTimeCounter != null) {
			// stop() re-enables the button and restores its default text before cancelling.
			mVerifyTimeCounter.stop();
			mVerifyTimeCounter = null;
		}
	}

	//=============================== 内部类 ================================
	
	static class GetVerifyTask extends AsyncTask<String, Void, ResponseBean<BaseBean>> {

		final RegisterPhoneFragment fragment;

		GetVerifyTask(RegisterPhoneFragment f) {
			fragment = f;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected ResponseBean<BaseBean> doInBackground(String... params) {
			// params[0] is the phone passed from getVerifyCode(); the fragment's activity is read
			// on the background thread.
			return LoginManager.getCAPTCHA(fragment.getActivity(), params[0], 2);
		}

		@Override
		protected void onPostExecute(ResponseBean<BaseBean> result) {
			super.onPostExecute(result);

			// Cleared before the isAdded check so the flag is reset even when the screen is gone.
			fragment.mGettingVerify = false;
			if (!fragment.isAdded()) {
				return;
			}
			if (result != null && result.isSuccess()) {
				// The tip shows the phone currently in the field, which matches the requested one
				// unless it was edited during the request.
				fragment.mTxtVerifyTips.setText(fragment.getResources().getString(R.string.dm_tips_get_verify_done,
						fragment.mEdtUser.getText().toString()));
				fragment.startTimeCounter();
			} else {
				fragment.mBtnGetVerify.setText(R.string.dm_get_verify);

				// A server message takes priority; a null result or null message falls back to a
				// generic failure string.
				if (result != null && result.message != null) {
					ToastUtil.displayToast(fragment.getActivity(), result.message);
				} else {
					ToastUtil.displayToast(fragment.getActivity(), R.string.dm_toast_get_verify_failed);
				}
			}
		}
	}

	/**
	 * Keeps the code button disabled during the countdown and drives its label.
	 */
	static class VerifyTimeCounter extends CountDownTimer {

		final RegisterPhoneFragment fragment;

		public VerifyTimeCounter(RegisterPhoneFragment f, long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
			fragment = f;
		}

		@Override
		public void onTick(long millisUntilFinished) {
			fragment.mBtnGetVerify.setEnabled(false);
			// Integer division truncates, e.g. 59,400 ms left shows 59.
			fragment.mBtnGetVerify.setText(fragment.getResources().getString(R.string.dm_get_verify_tick,
					millisUntilFinished / 1000));
		}

		@Override
		public void onFinish() {
			// When time runs out, the button is re-enabled with retry text; stop() differs only by
			// using the default label.
			fragment.mBtnGetVerify.setEnabled(true);
			fragment.mBtnGetVerify.setText(R.string.dm_get_verify_retry);
		}

		final void stop() {
			fragment.mBtnGetVerify.setEnabled(true);
			fragment.mBtnGetVerify.setText(R.string.dm_get_verify);
			cancel();
		}
	}

	static class RegisterTask extends AsyncTask<String, Void, ResponseBean<RegisterBean>> {
		final RegisterPhoneFragment fragment;
		QuickLoadingDialog dialog;

		RegisterTask(RegisterPhoneFragment f) {
			fragment = f;
		}

		@Override
		protected void onPreExecute() {
			// Tapping the dialog's button cancels the task, which routes to onCancelled instead of
			// onPostExecute.
			dialog = new QuickLoadingDialog(fragment.getActivity(), new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				        cancel(true);
				}
			});
			dialog.show();
		}

		@Override
		protected ResponseBean<RegisterBean> doInBackground(String... params) {
			// Params are phone, password and code, in the order register() passes them.
			return LoginManager.register(fragment.getActivity(), params[0], params[1], params[2]);
		}

		@Override
		protected void onPostExecute(ResponseBean<RegisterBean> result) {
			fragment.mRegistering = false;
			if (dialog != null) {
				dialog.dismiss();
				dialog = null;
			}

			// LoginProxy is told of every outcome, including a null result or a detached fragment,
			// before the isAdded check.
			LoginProxy.getInstance().onRegisterResponse(result);

			if (!fragment.isAdded()) {
				return;
			}
			if (result != null && result.isSuccess()) {
				// 注册成功则结束后退出注册活动->进入登录界面或登录成功
				ToastUtil.displayToastLong(fragment.getActivity(), fragment.getString(R.string.dm_toast_register_success));
				fragment.getActivity().finish();
			} else if (result != null && !TextUtils.isEmpty(result.message)) {
				ToastUtil.displayToast(fragment.getActivity(), result.message);
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			// Clears the busy flag so the user can submit again after cancelling.
			fragment.mRegistering = false;
		}
	}

	static class RegisterBySms extends AsyncTask<Void, Void, ResponseBean<LoginBean>> {
		final RegisterPhoneFragment fragment;
		QuickLoginDialog dialog;

		RegisterBySms(RegisterPhoneFragment f) {
			fragment = f;
		}

		@Override
		protected void onPreExecute() {
			dialog = new QuickLoginDialog(fragment.getActivity(),new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				        cancel(true);
				}
			});
			dialog.show();
		}

		@Override
		protected ResponseBean<LoginBean> doInBackground(Void... params) {
			return LoginManager.loginBySms(fragment.getActivity());
		}

		@Override
		protected void onPostExecute(ResponseBean<LoginBean> result) {
			fragment.mRegistering = false;
			if (dialog != null) {
				dialog.dismiss();
				dialog = null;
			}

			LoginProxy.getInstance().onLoginResponse(result);

			// Success hands result code 21 back to the caller and closes the activity.
			if (result != null && result.isSuccess()) {
				fragment.getActivity().setResult(21);
				fragment.getActivity().finish();
			} else if (result != null && !TextUtils.isEmpty(result.message)) {
				ToastUtil.displayToast(fragment.getActivity(), result.message);
			}
		}

		@Override
		protected void onCancelled() {
			// Unlike RegisterTask, the dialog is dismissed here as well when the user cancels.
			super.onCancelled();
			fragment.mRegistering = false;
			if (dialog != null) {
				dialog.dismiss();
				dialog = null;
			}
		}
	}
	//============================= 内部类 结束 ===============================

	/**  
     * 解析所收到的短信内容
     */
    private Handler mHandler = new Handler() {  
        @Override  
        public void handleMessage(Message msg) {  
            // Only MSG_INBOXCONTENT is handled; obj is cast to String and any other code is
            // ignored.
            switch(msg.what){  
            case MSG_INBOXCONTENT:  
                // The auto-fill checkbox is read at delivery time, so unchecking it stops filling
                // without removing the observer.
                if(msg.obj!=null&&isAutoMms){  
                    String smsContent=((String)msg.obj);  
                    mEdtVerify.setText(smsContent);
                }  
                break;  
            default:  
                break;  
            }  
        }  
  
  
    };

    /**
     * Held so unregisterSMSListener can remove exactly the observer that was registered.
     */
    private com.melvenia.loginlib.utlis.SmsAutoContent content;
    /**
     * Message code mHandler matches for SMS content delivered to the verify field.
     */
    public static final int MSG_INBOXCONTENT = 1;
    //移除监听
    public void unregisterSMSListener(){
        if(content!=null){
            getActivity().getContentResolver().unregisterContentObserver(content);
            Log.i("smsListener","取消短信自动获取观察");
        }
        // Nulled unconditionally so a second call does nothing.
        content=null;
    }

    //监听短信内容的返回
    public void registerSMSListener(){
        content = new SmsAutoContent(getActivity(), mHandler);
        if(content!=null){
            // notifyForDescendants is true, so changes under any sub-path of the SMS provider also
            // trigger the observer.
            getActivity().getContentResolver().registerContentObserver(Uri.parse("content://sms/"),
                    true, content);
            Log.i("smsListener", "创建短信自动获取观察");
        }
    }
}
