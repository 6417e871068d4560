/*
 * Email registration page: it builds a RegisterEmailView backed by UserMainBll, registers default
 * actions for requesting an email code and for submitting registration, and hides the keyboard on
 * destroy. Unlike the phone page, it attaches no SMS observer.
 */
package com.melvenia.android.controller.myzone;

import com.melvenia.android.model.logic.UserMainBll;
import com.melvenia.android.view.RegisterEmailView;
import com.melvenia.common.ActivityConstants;
import com.brinevik.android.utils.AppUtil;
import com.brinevik.framwork.BaseFragement;
import com.brinevik.framwork.BaseLogic;
import com.brinevik.framwork.BaseView;

/**
 * 邮箱注册
 */
public class RegisterEmailFragment extends BaseFragement{
	public static final int MSG_INBOXCONTENT = 1;
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		AppUtil.hideIme(getActivity());
	}

	@Override
	protected BaseView getBaseView() {
		return new RegisterEmailView( getActivity(),this);
	}
	

	@Override
	protected BaseLogic getBaseLogic() {
		return new UserMainBll(this);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	protected void setUpViewAction() {
		super.setUpViewAction();
		//邮箱注册代码
		register(new ActionDefault(this, ActivityConstants.ACTION_EMAIL_GETVERIFY));
		register(new ActionDefault(this, ActivityConstants.ACTION_BTN_EMAIL_REGISTER));
	}
	

	@Override
	protected String getActivityName() {
		return "register";
	}
}
