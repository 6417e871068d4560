/*
 * Updates the login form when the login-mode radio selection changes. Both modes set the same
 * label and hint, but hostloginmode enables loginButton while authloginmode disables it.
 */
package com.nordalix.mybus;

import android.widget.RadioGroup;

final class RegisterTypeChangeListener implements
		RadioGroup.OnCheckedChangeListener {
	final RegisterActivity activity;
	RegisterTypeChangeListener(RegisterActivity activity){
		this.activity=activity;
	}
	public final void onCheckedChanged(RadioGroup group, int checked) {
		// The id is re-read from loginModeGroup. Any other checked id leaves the form as it was.
		if(activity.loginModeGroup.getCheckedRadioButtonId()==R.id.hostloginmode){
			activity.titleView.setText("手机号：");
			activity.accountInput.setHint("请输入手机号");
			activity.loginButton.setEnabled(true);
		}
		else if(activity.loginModeGroup.getCheckedRadioButtonId()==R.id.authloginmode){
			activity.titleView.setText("手机号：");
			activity.accountInput.setHint("请输入手机号");
			activity.loginButton.setEnabled(false);
		}
	}

}
