/*
 * Runs the screen for binding a mobile number or, when one is already bound, for unbinding it.
 * findViews picks which of the two panels is visible from the cached user info, and setTitle picks
 * the title from mIsUnBinding. Fields are checked when they lose focus and again on submit.
 * Requests for a code, a binding or an unbinding go out through iCallBack.viewAction. Their
 * results come back through response or onVerifyGet, keyed by the same ActivityConstants values.
 * Busy flags are set when a request is sent and cleared when its result arrives, so repeated taps
 * while a request is pending are dropped.
 */
package com.melvenia.android.view;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenia.android.controller.myzone.ModifyBindingActivity;
import com.melvenia.common.ActivityConstants;
import com.melvenia.common.dataprovider.UserInfoDP;
import com.brinevik.android.R;
import com.brinevik.android.help.SharedPreferencesHelp;
import com.brinevik.android.help.StringHelp;
import com.brinevik.android.utils.ProgressDialogHelp;
import com.brinevik.android.utils.RegisterUtil;
import com.brinevik.android.utils.ToastUtil;
import com.brinevik.framwork.BaseView;
import com.brinevik.framwork.ICallBack;
import com.brinevik.framwork.ResponseBean;

/**
 * 修改绑定手机页面
 */

public class ModifyBindingView extends BaseView {

	/**
	 * Played on the error tip every time showErrTip runs.
	 */
	private Animation shake;
	private EditText editBindingMobile;
	public EditText editVerify;
	Button btnGetVerify;
	private Button btnReBinding;
	private Button btnSure;
	private CheckBox ckbAutomms;
	private LinearLayout llBindingMobile;
	private LinearLayout llReBinding;
	private TextView tvReBindingMobile;
	private TextView tvErr;
	private TextView tvVerifyTips;
	private TextView tvBindingRule;
	private TextView tvReBindingRule;
	/**
	 * Replaced on each successful code request and set to null once it is stopped.
	 */
	private VerifyTimeCounter mVerifyTimeCounter;
	
	/**
	 * The three busy flags that follow are set when their request is sent and cleared in response
	 * or onVerifyGet.
	 */
	private boolean mBindingMobile;
	/**
	 * True while the rebinding panel is shown; setTitle reads it to choose the title.
	 */
	private boolean mIsUnBinding = false;
	private boolean mUnBindingMobile;
	private boolean mGettingVerify;
	/**
	 * The phone text captured at submit. It is written into the user info only after the server
	 * confirms the binding.
	 */
	private String mUpdateBindingMobile = "";

	public ModifyBindingView(Context context) {
		super(context);
	}

	public ModifyBindingView(Context context, ICallBack icallBack,ModifyBindingActivity mModifyBindingActivity) {
		super(context, icallBack);
		this.mModifyBindingActivity = mModifyBindingActivity;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.modify_binding_mobile_view;
	}

	@Override
	protected void findViews() {
		tvErr = (TextView) findViewById(R.id.err_tip);
		tvVerifyTips = (TextView) findViewById(R.id.tips_get_verify);
		tvBindingRule = (TextView) findViewById(R.id.tvBindingRule);
		tvReBindingRule = (TextView) findViewById(R.id.tvReBindingRule);
		// The same HTML rule text is set on both panels, so whichever one is visible shows it.
		String bindingRule = UserInfoDP.getUserInfo().binding_rule;
		tvBindingRule.setText(Html.fromHtml(bindingRule));
		tvReBindingRule.setText(Html.fromHtml(bindingRule));
		editVerify = (EditText) findViewById(R.id.editVerify);
		editBindingMobile = (EditText) findViewById(R.id.editBindingMobile);
		tvReBindingMobile = (TextView) findViewById(R.id.tvReBindingMobile);
		btnGetVerify = (Button) findViewById(R.id.btnGetVerify);
		btnReBinding = (Button) findViewById(R.id.btnReBinding);
		btnSure = (Button) findViewById(R.id.btnSure);
		llBindingMobile = (LinearLayout) findViewById(R.id.llBindingMobile);
		llReBinding = (LinearLayout) findViewById(R.id.llReBinding);
		ckbAutomms = (CheckBox) findViewById(R.id.ckb_automms);
		// Shows the stored preference; the listener in setListensers writes changes back.
		ckbAutomms.setChecked(SharedPreferencesHelp.getAutoMms());
		shake = AnimationUtils.loadAnimation(mContext, R.anim.shake);
		
		//设置是绑定手机界面还是重新绑定手机界面
		if(UserInfoDP.getUserInfo().haveMobileBindinged()){
			llBindingMobile.setVisibility(View.GONE);
	        llReBinding.setVisibility(View.VISIBLE);
	        mIsUnBinding = true;
	        tvReBindingMobile.setText(UserInfoDP.getUserInfo().bindingMobile);
	        // Called after mIsUnBinding is set, so the title says a number is bound.
	        setTitle(); 
		}

	}

	@Override
	protected void setListensers() {
		editBindingMobile.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// The boolean result is ignored here; the call only updates the tip and icons.
				inPutNumberIsRight(hasFocus);
			}
		});
		
		editVerify.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				String verify = editVerify.getText().toString();
				// Checks only when focus leaves. An empty code, or one shorter than 6 characters,
				// gets the error icon. Index 3 in setEditErr is this field.
				if (!hasFocus) {
					if (TextUtils.isEmpty(verify)) {
						showErrTip(R.string.toast_verifycode_empty);
						setEditErr(3, true);
					} else {
						if (verify.length() < 6) {
							showErrTip(R.string.toast_verify_code_less);
							setEditErr(3, true);
							editVerify.setTextColor(getResources().getColor(
									R.color.tip_color));
						} else {
							cleanErrTip();
							setEditErr(3, false);
							editVerify.setTextColor(getResources().getColor(
									R.color.edittext_color));
						}
					}
				}
			}
		});

		btnGetVerify.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getVerifyCode();
			}
			
		});
		
		btnSure.setOnClickListener(new View.OnClickListener() {
		
			@Override
			public void onClick(View v) {
				bindingMobile();
			}
			
		});
		
		btnReBinding.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Asks for confirmation first. The progress dialog is shown before the request,
				// and response dismisses it.
				dialog = new ConfirmDialog(mContext, "确认", mContext.getResources().getString(R.string.txt_un_binding_mobile_prompt), "确定", new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						ProgressDialogHelp.showProgressDialog(mContext);
						unBindingMobile();
					}
				}, "取消", new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
			    dialog.show();
			}
			
		});	
		
		ckbAutomms.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				SharedPreferencesHelp.setAutoMms(isChecked);
			}
		});
	}

	/**
	 * Returns true while the field still has focus, with no check made. On focus loss it returns
	 * true only if RegisterUtil accepts the number. For example, losing focus with empty text
	 * shows toast_user_empty, puts the error icon on the phone field and returns false.
	 */
	final boolean inPutNumberIsRight(boolean hasFocus){
		boolean returnBoolean = false;
		String phone = editBindingMobile.getText().toString();
		if (!hasFocus) {
			if (TextUtils.isEmpty(phone)) {
				this.showErrTip(R.string.toast_user_empty);
				setEditErr(0, true);
			} else {
				if (!RegisterUtil.vaildPhoneNumber(phone)) {
					this.showErrTip(R.string.toast_phone_invaild);
					setEditErr(0, true);
					editBindingMobile.setTextColor(getResources().getColor(
							R.color.tip_color));
				} else {
					cleanErrTip();
					setEditErr(0, false);
					editBindingMobile.setTextColor(getResources().getColor(
							R.color.edittext_color));
					returnBoolean = true;
				}

			}
		}else{
			returnBoolean = true;
		}
		return returnBoolean;
	}
	
	/**
	 * Used after a successful unbinding. The flag is reset before setTitle so the no-binding title
	 * is chosen.
	 */
	private void showBindingView(){
		mIsUnBinding = false;
		setTitle();
		llBindingMobile.setVisibility(View.VISIBLE);
        llReBinding.setVisibility(View.GONE);
	}
	
	/**
	 * Ignored while an unbinding is pending; response clears the flag.
	 */
	final void unBindingMobile() {
		if (!mUnBindingMobile) {
			mUnBindingMobile = true;
			iCallBack.viewAction(ActivityConstants.UN_BINDING_MOBILE, null);
		}
    }
	
	/**
	 * Both fields must be non-empty. The phone is checked before the code length, so only the
	 * first failing rule is shown. For example, a valid phone with code "12345" shows
	 * toast_verify_code_less on the code field and sends nothing.
	 */
	final void bindingMobile() {
		if (!mBindingMobile) {
		
			String phone = editBindingMobile.getText().toString();
			mUpdateBindingMobile = phone;
			String verify = editVerify.getText().toString();
			if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(verify)) {
				if (!RegisterUtil.vaildPhoneNumber(phone)) {
					this.showErrTip(R.string.toast_phone_invaild);
					setEditErr(0, true);
				} else if (verify.length() < 6) {
					this.showErrTip(R.string.toast_verify_code_less);
					setEditErr(3, true);
				} else {
					// Set before sending, so a second tap before the response is dropped.
					mBindingMobile = true;
					cleanErrTip();
					setEditErr(0, false);
					setEditErr(3, false);
					editBindingMobile.setTextColor(getResources().getColor(
							R.color.edittext_color));
					editVerify.setTextColor(getResources().getColor(
							R.color.edittext_color));
					ProgressDialogHelp.showProgressDialog(mContext);
					iCallBack.viewAction(ActivityConstants.BINDING_MOBILE, new String[] {
							phone, verify });
				}
			} else {
				// Only the empty fields get the error icon.
				showErrTip(R.string.toast_input_email_empty);
				if (TextUtils.isEmpty(phone)) {
					setEditErr(0, true);
				}
				if (TextUtils.isEmpty(verify)) {
					setEditErr(3, true);
				}
			}
		}
    }
	
	/**
	 * Sends a code request only for a phone that RegisterUtil accepts; "5" is passed as the second
	 * argument. The busy flag is cleared in onVerifyGet.
	 */
	final void getVerifyCode() {
		if (!mGettingVerify) {
			String phone = editBindingMobile.getText().toString();
			if (RegisterUtil.vaildPhoneNumber(phone)) {
				mGettingVerify = true;
				cleanErrTip();
				setEditErr(0, false);
				setEditErr(3, false);
				iCallBack.viewAction(ActivityConstants.ACTION_GETVERIFY, new String[] {
						phone, "5" });
				
			} else {
				if (TextUtils.isEmpty(phone)) {
					this.showErrTip(R.string.toast_user_empty);
					setEditErr(0, true);
				} else {
					this.showErrTip(R.string.toast_phone_invaild);
					setEditErr(0, true);
				}
			}
		}
	}
	
	/**
	 * Clears the flag whatever the outcome, so the user can ask again. On success it shows the
	 * number currently in the field and starts the countdown. On failure it shows the server
	 * message, or a generic text when the bean or its message is null.
	 */
	private void onVerifyGet(ResponseBean bean) {
		mGettingVerify = false;
		if (bean != null && bean.isSuccess()) {
			tvVerifyTips.setText(getResources().getString(
					R.string.tips_get_verify_done,
					editBindingMobile.getText().toString()));
			startTimeCounter();
		} else {
			if (bean != null && bean.message != null) {
				ToastUtil.displayToast(bean.message);
			} else {
				ToastUtil.displayToast(R.string.toast_get_verify_failed);
			}
		}
	}
	
	final void showErrTip(int res) {
		tvErr.setText(res);
		tvErr.setVisibility(View.VISIBLE);
		tvErr.startAnimation(shake);
	}

	final void cleanErrTip() {
		tvErr.setVisibility(View.GONE);
	}
	
	/**
	 * Index 0 is the phone field and 3 is the code field; other indices do nothing. The left icon
	 * is always reset, and the right error icon is set only when err is true.
	 */
	final void setEditErr(int index, boolean err) {
		switch (index) {
		case 0: // 手机号
			editBindingMobile
					.setCompoundDrawablesWithIntrinsicBounds(
							getResources().getDrawable(R.drawable.ic_32_phone),
							null,
							err ? getResources().getDrawable(
									R.drawable.status_error) : null, null);
			break;
		case 3: // 验证码
			editVerify
					.setCompoundDrawablesWithIntrinsicBounds(
							getResources().getDrawable(R.drawable.ic_verify),
							null,
							err ? getResources().getDrawable(
									R.drawable.status_error) : null, null);
			break;
		}
	}
	
	/**
	 * Cancels any running counter first so two timers never drive the button together. The new one
	 * runs for 60000 ms and ticks every 1000 ms.
	 */
	private void startTimeCounter() {
		if (mVerifyTimeCounter != null) {
			mVerifyTimeCounter.cancel();
			mVerifyTimeCounter = null;
		}
		if (mVerifyTimeCounter == null) {
			mVerifyTimeCounter = new VerifyTimeCounter(this, 60 * 1000, 1000);
			mVerifyTimeCounter.start();
		}
	}

	/**
	 * Uses the counter's stop, which also re-enables the button and restores its label, unlike
	 * cancel.
	 */
	private void stopTimeCounter() {
		if (mVerifyTimeCounter != null) {
			mVerifyTimeCounter.stop();
			mVerifyTimeCounter = null;
		}
	}

	@Override
	public void response(int type, ResponseBean result) {
		switch (type) {
		case ActivityConstants.ACTION_GETVERIFY:
			onVerifyGet(result);
			break;
		case ActivityConstants.BINDING_MOBILE:
			ProgressDialogHelp.dismissProgressDialog();
			if(result != null){
				if(result.isSuccess()){
					// Updates the cached user info before closing the activity.
					UserInfoDP.getUserInfo().bindingMobile = mUpdateBindingMobile;
					mModifyBindingActivity.finish();
				}
				ToastUtil.displayToast(result.message);
			}
			mBindingMobile = false;
			break;
		case ActivityConstants.UN_BINDING_MOBILE:
			ProgressDialogHelp.dismissProgressDialog();
			if(result != null){
				if(result.isSuccess()){
					// An empty string marks that no number is bound; the binding form is then
					// shown.
					UserInfoDP.getUserInfo().bindingMobile = "";
					showBindingView();
				}
				ToastUtil.displayToast(result.message);
			}
			mUnBindingMobile = false;
			break;

		default:
			break;
		}		
	}

	@Override
	protected void setTitle() {

		int txt_no_binding_mobile = R.string.txt_no_binding_mobile;
		int mTitle = mIsUnBinding ? R.string.txt_have_binding_mobile
				: txt_no_binding_mobile;
		// The back action closes the hosting activity.
		setTitleWithoutButton(StringHelp.getResourcesString(mTitle), true, -1,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						mModifyBindingActivity.finish();
					}
				});

	}
	
	@Override
	public void clear() {
		super.clear();
		// Stops the countdown so it no longer updates the button after the view is cleared.
		stopTimeCounter();
	}
	
	 /**
	  * Kept in a field so the dialog's own button listeners can dismiss it.
	  */
	 ConfirmDialog dialog = null;
	 ModifyBindingActivity mModifyBindingActivity = null;
	
}
