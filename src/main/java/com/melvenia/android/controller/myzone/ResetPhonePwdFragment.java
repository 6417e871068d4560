/*
 * Phone password-reset page that autofills the SMS verification code. onBeforeBaseCreate creates a
 * SmsAutoContent bound to mHandler and registers it through regiset. The observer's
 * MSG_INBOXCONTENT message carries the digits, which go into mEdtVerify when the auto-SMS
 * preference is on. onDestroy calls unregiset and clears content, after which both helpers return
 * without touching the resolver.
 */
package com.melvenia.android.controller.myzone;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.melvenia.android.controller.mms.SmsAutoContent;
import com.melvenia.android.model.logic.UserMainBll;
import com.melvenia.android.view.ResetPhonePwdView;
import com.melvenia.common.ActivityConstants;
import com.brinevik.android.help.PrintLog;
import com.brinevik.android.help.SharedPreferencesHelp;
import com.brinevik.framwork.BaseFragement;
import com.brinevik.framwork.BaseLogic;
import com.brinevik.framwork.BaseView;

/**
 * 手机号重置密码
 */
public class ResetPhonePwdFragment extends BaseFragement{
	
	private SmsAutoContent content;
	/**
	 * The value must stay 1 to match ModifyBindingActivity.MSG_INBOXCONTENT, the what that
	 * SmsAutoContent sends.
	 */
	public static final int MSG_INBOXCONTENT = 1;

	@Override
	protected BaseView getBaseView() {
		return new ResetPhonePwdView( getActivity(),this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregiset();
		content = null;
	}

	@Override
	protected BaseLogic getBaseLogic() {
		return new UserMainBll(this);
	}

	@Override
	protected void onBeforeBaseCreate(Bundle savedInstanceState) {
		super.onBeforeBaseCreate(savedInstanceState);
		content = new SmsAutoContent(getActivity(), mHandler);
		regiset();
	}
	
	@Override
	protected void setUpViewAction() {
		super.setUpViewAction();
		// Only the two default actions are registered; unlike the register page, there is no login
		// proxy action.
		register(new ActionDefault(this, ActivityConstants.ACTION_GETVERIFY));
		register(new ActionDefault(this, ActivityConstants.ACTION_RESET_PWD));
	}

	public void unregiset() {
		if (content != null) {
			getActivity().getContentResolver().unregisterContentObserver(content);
			PrintLog.i("smsListener","取消短信自动获取观察");
		}
	}

	public void regiset() {
		if (content != null) {
			getActivity().getContentResolver().registerContentObserver(
					Uri.parse(SmsAutoContent.SMS_URI_INBOX), true, content);
			PrintLog.i("smsListener","创建短信自动获取观察");
		}
	}
	
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_INBOXCONTENT:
				if (baseView != null) {
					// A message that arrives while the preference is off is simply discarded.
					if (SharedPreferencesHelp.getAutoMms()) {
						String verifyCode = (String) msg.obj;
						((ResetPhonePwdView) baseView).mEdtVerify.setText(verifyCode);
					}
				}
				break;
			default:
			}

		}
	};

	@Override
	protected String getActivityName() {
		return "resetpwd";
	}
	
}
