/*
 * Email password-reset page: it builds a ResetEmailPwdView backed by UserMainBll, registers
 * default actions for requesting an email code and for resetting the password, and hides the
 * keyboard after super.onDestroy. No SMS observer is attached, so nothing needs unregistering.
 */
package com.melvenia.android.controller.myzone;

import com.melvenia.android.model.logic.UserMainBll;
import com.melvenia.android.view.ResetEmailPwdView;
import com.melvenia.common.ActivityConstants;
import com.brinevik.android.utils.AppUtil;
import com.brinevik.framwork.BaseFragement;
import com.brinevik.framwork.BaseLogic;
import com.brinevik.framwork.BaseView;

/**
 * 邮箱重置密码
 */
public class ResetEmailPwdFragment extends BaseFragement{
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		AppUtil.hideIme(getActivity());
	}

	@Override
	protected BaseView getBaseView() {
		return new ResetEmailPwdView( getActivity(),this);
	}
	

	@Override
	protected BaseLogic getBaseLogic() {
		return new UserMainBll(this);
	}

	@Override
	protected void setUpViewAction() {
		super.setUpViewAction();
		register(new ActionDefault(this, ActivityConstants.ACTION_EMAIL_GETVERIFY));
		register(new ActionDefault(this, ActivityConstants.ACTION_EMAIL_RESET_PWD));
	}

	@Override
	protected String getActivityName() {
		// This is the same name that ResetPhonePwdFragment returns.
		return "resetpwd";
	}
}
