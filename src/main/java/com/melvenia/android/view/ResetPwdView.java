package com.melvenia.android.view;

import com.melvenia.android.controller.myzone.ResetEmailPwdFragment;
import com.melvenia.android.controller.myzone.ResetPhonePwdFragment;
import com.brinevik.android.LoginActivity;
import com.brinevik.android.R;
import com.brinevik.android.utils.RegisterUtil;
import com.brinevik.framwork.BaseTabFragmentActivity;
import com.brinevik.framwork.ICallBack;
import com.brinevik.framwork.ResponseBean;

/**
 * 找回密码: by phone (an SMS code) or by email, one tab each; the email tab comes first when the
 * account typed on the login screen is an email address.
 */
public class ResetPwdView extends BaseTabFragmentActivity.BaseTabFragmentView {

	public ResetPwdView(BaseTabFragmentActivity activity, ICallBack pCallback) {
		super(activity, pCallback);
	}

	@Override
	protected void findViews() {
		super.findViews();
		mTabHost.getTabWidget().setBackgroundResource(R.drawable.bar_tab);
	}

	@Override
	protected void setupTabs() {
		addTextTab("phone", "手机号找回", ResetPhonePwdFragment.class,
				getActivity().getIntent().getExtras());
		addTextTab("email", "邮箱找回", ResetEmailPwdFragment.class,
				getActivity().getIntent().getExtras());
		if (RegisterUtil.vaildEmailAddress(LoginActivity.sPhoneNumber)) {
			setCurrentTabByTag("email");
		}
	}

	@Override
	protected void setTitle() {
		setTitleItemsWithBack("找回密码");
	}

	@Override
	public void response(int action, ResponseBean<?> resb) {
	}
}
