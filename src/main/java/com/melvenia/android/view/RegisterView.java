/*
 * Builds the registration screen as a tabbed fragment view with a phone tab and an email tab, both
 * receiving the hosting activity's intent extras. When the account held in
 * LoginActivity.sPhoneNumber passes the email check, the email tab is chosen instead of the phone
 * tab.
 */
package com.melvenia.android.view;

import com.melvenia.android.controller.myzone.RegisterEmailFragment;
import com.melvenia.android.controller.myzone.RegisterPhoneFragment;
import com.brinevik.android.LoginActivity;
import com.brinevik.android.R;
import com.brinevik.android.utils.RegisterUtil;
import com.brinevik.framwork.BaseTabFragmentActivity;
import com.brinevik.framwork.ICallBack;
import com.brinevik.framwork.ResponseBean;

public class RegisterView extends BaseTabFragmentActivity.BaseTabFragmentView {
	
	public RegisterView(BaseTabFragmentActivity activity,
			ICallBack pCallback) {
		super(activity, pCallback);
	}

	/**
	 * 修改了TabWidget的背景。
	 */
	@Override
	protected void findViews() {
		super.findViews();
		mTabHost.getTabWidget().setBackgroundResource(R.drawable.bar_tab);
	}

	/**
	 * 包含的标签页：手机号注册、邮箱注册
	 * 若已输入的账号是邮箱地址，则默认显示邮箱注册页。
	 */
	@Override
	protected void setupTabs() {
		addTextTab("phone", "手机号注册", RegisterPhoneFragment.class,
				getActivity().getIntent().getExtras());
		addTextTab("email", "邮箱注册", RegisterEmailFragment.class,
				getActivity().getIntent().getExtras());
		// This must run after both tabs are added, because the "email" tag is only selectable once
		// its tab exists.
		if (RegisterUtil.vaildEmailAddress(LoginActivity.sPhoneNumber)) {
			setCurrentTabByTag("email");
		}
	}

	/**
	 * 显示带返回键的标题栏
	 */
	@Override
	protected void setTitle() {
		setTitleItemsWithBack("注册");
	}

	/**
	 * Responses are ignored by this view.
	 */
	@Override
	public void response(int action, ResponseBean<?> resb) {
	}

}
