/*
 * Screen for binding or unbinding a mobile number, with SMS autofill of the verification field.
 * onBeforeBaseCreate creates a SmsAutoContent tied to mHandler and registers it. The observer
 * posts MSG_INBOXCONTENT with the code, and mHandler writes it into the view's editVerify when the
 * auto-SMS preference is on. finish unregisters the observer and clears it.
 */
package com.melvenia.android.controller.myzone;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.melvenia.android.controller.mms.SmsAutoContent;
import com.melvenia.android.model.logic.MyAccountLogic;
import com.melvenia.android.view.ModifyBindingView;
import com.melvenia.common.ActivityConstants;
import com.brinevik.android.R;
import com.brinevik.android.help.PrintLog;
import com.brinevik.android.help.SharedPreferencesHelp;
import com.brinevik.android.utils.AppUtil;
import com.brinevik.framwork.ActionBase;
import com.brinevik.framwork.BaseActivity;
import com.brinevik.framwork.BaseLogic;
import com.brinevik.framwork.BaseView;
import com.brinevik.framwork.ResponseBean;

public class ModifyBindingActivity extends BaseActivity{

	private SmsAutoContent content;
	/**
	 * SmsAutoContent sends this exact constant as msg.what, and the fragments' handlers compare
	 * against their own copies, so every copy must keep the value 1.
	 */
	public static final int MSG_INBOXCONTENT = 1;

	@Override
	public void finish() {
		super.finish();
		AppUtil.hideIme(this);
		// Unregistering before nulling content lets a second finish call skip the resolver, since
		// both helpers return early on null.
		unregiset();
		content = null;
	}

	public void unregiset() {
		if (content != null) {
			getContentResolver().unregisterContentObserver(content);
			PrintLog.i("smsListener","取消短信自动获取观察");
		}
	}

	public void regiset() {
		if (content != null) {
			getContentResolver().registerContentObserver(
					Uri.parse(SmsAutoContent.SMS_URI_INBOX), true, content);
			PrintLog.i("smsListener","创建短信自动获取观察");
		}
	}
	
	@Override
	protected BaseView getBaseView() {
		return new ModifyBindingView( this,this,this);
	}

	@Override
	protected BaseLogic getBaseLogic() {
		return new MyAccountLogic(this);
	}
	
	@Override
	protected void onBeforeBaseCreate(Bundle savedInstanceState) {
		super.onBeforeBaseCreate(savedInstanceState);
		content = new SmsAutoContent(this, mHandler);
		regiset();
	}
	
	@Override
	protected void onAfterBaseCreate(Bundle savedInstanceState) {
		super.onAfterBaseCreate(savedInstanceState);
	}

	@Override
	protected void setUpViewAction() {
		super.setUpViewAction();
		register(new ActionDefault(this, ActivityConstants.ACTION_GETVERIFY));
		// The bind and unbind actions pass the caller's object to excuteAsync as a String array
		// and route the result back to the view under the same action id.
		register(new ActionBase(ActivityConstants.BINDING_MOBILE){
			@Override
			public void action(Object obj) {
				baseLogic.excuteAsync(getActionId(), (String[])obj);
			}
			@Override
			public void actionBack(ResponseBean repson) {
				baseView.response(getActionId(), repson);
			}
		});
		register(new ActionBase(ActivityConstants.UN_BINDING_MOBILE){
			@Override
			public void action(Object obj) {
				baseLogic.excuteAsync(getActionId(), (String[])obj);
			}
			@Override
			public void actionBack(ResponseBean repson) {
				baseView.response(getActionId(), repson);
			}
		});

	}
	
	
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_INBOXCONTENT:
				if (baseView != null) {
					// Codes are dropped, not queued, when the auto-SMS preference is off or the
					// view is gone.
					if (SharedPreferencesHelp.getAutoMms()) {
						String verifyCode = (String) msg.obj;
						((ModifyBindingView) baseView).editVerify.setText(verifyCode);
					}
				}
				break;
			default:
			}

		}
	};

	@Override
	protected String getActivityName() {
		return "modifybindingactivity";
	}
	
}
