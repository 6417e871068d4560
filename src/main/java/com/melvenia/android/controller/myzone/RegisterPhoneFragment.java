/*
 * Phone registration page with SMS autofill of the verification field. onBeforeBaseCreate creates
 * a SmsAutoContent bound to mHandler and registers it on the SMS root. Incoming codes arrive as
 * MSG_INBOXCONTENT and are written into mEdtVerify when the auto-SMS preference allows. onDestroy
 * unregisters the observer and clears it, so later register or unregister calls do nothing.
 */
package com.melvenia.android.controller.myzone;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.melvenia.android.controller.mms.SmsAutoContent;
import com.melvenia.android.model.logic.UserMainBll;
import com.melvenia.android.proxy.login.LoginProxyAction;
import com.melvenia.android.view.RegisterPhoneView;
import com.melvenia.common.ActivityConstants;
import com.brinevik.android.help.PrintLog;
import com.brinevik.android.help.SharedPreferencesHelp;
import com.brinevik.framwork.BaseFragement;
import com.brinevik.framwork.BaseLogic;
import com.brinevik.framwork.BaseView;

/**
 * 手机号注册
 */
public class RegisterPhoneFragment extends BaseFragement{
	
	private SmsAutoContent content;
	/**
	 * Must equal ModifyBindingActivity.MSG_INBOXCONTENT, which SmsAutoContent sends as msg.what.
	 */
	public static final int MSG_INBOXCONTENT = 1;

	@Override
	protected BaseView getBaseView() {
		return new RegisterPhoneView( getActivity(),this);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterSMSListener();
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
		registerSMSListener();
	}
	
	@Override
	protected void setUpViewAction() {
		super.setUpViewAction();
		// Besides the code and register buttons, the page registers the login proxy's ACTION_OTHER
		// action with null and zero arguments.
		register(LoginProxyAction.getInstance().getActivityAction(ActivityConstants.ACTION_OTHER, getActivity(), null, 0,null,0));
		register(new ActionDefault(this, ActivityConstants.ACTION_GETVERIFY));
		register(new ActionDefault(this, ActivityConstants.ACTION_BTN_REGISTER));
    }

    public void unregisterSMSListener() {
		if (content != null) {
			// The observer was registered through the host activity's resolver in
			// onBeforeBaseCreate, so it is removed through the same one.
			getActivity().getContentResolver().unregisterContentObserver(content);
			PrintLog.i("smsListener","取消短信自动获取观察");
		}
	}

	public void registerSMSListener() {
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
					// The cast matches getBaseView, which always returns a RegisterPhoneView.
					if (SharedPreferencesHelp.getAutoMms()) {
						String verifyCode = (String) msg.obj;
						((RegisterPhoneView) baseView).mEdtVerify.setText(verifyCode);
					}
				}
				break;
			default:
			}

		}
	};

	@Override
	protected String getActivityName() {
		return "register";
	}
}
