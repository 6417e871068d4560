/*
 * Registration screen with a phone tab always and an email tab only when email accounts are
 * enabled; both tabs get the extras LoginActivity passed.
 */
package com.melvenia.loginlib.ui;

import com.melvenia.loginlib.R;
import com.melvenia.loginsdk.sdk.SettingDP;

public class RegisterActivity extends FragmentTabsPager {

	@Override
	protected void setTabs() {
		setTitle(R.string.dm_title_register);
		addTextTab("phone", "手机号注册", RegisterPhoneFragment.class, getIntent().getExtras());
		if (SettingDP.isEmailAccountEnabled()) {
			addTextTab("email", "邮箱注册", RegisterEmailFragment.class, getIntent().getExtras());
		}
	}
}
