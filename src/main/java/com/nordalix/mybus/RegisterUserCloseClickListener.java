/*
 * Handles the close control on the registration screen. When all five inputs are empty, it goes
 * straight back to MainTabHostActivity and finishes. Otherwise it asks for confirmation through a
 * CustomDialogBuilder dialog whose buttons are RegisterUserCloseConfirmListener and
 * RegisterUserCloseCancelListener. Both dialog listeners receive this object as parent and reach
 * the activity through its field.
 */
package com.nordalix.mybus;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.nordalix.mybus.defines.CustomDialogBuilder;

final class RegisterUserCloseClickListener implements OnClickListener{
	final RegisterUserActivity activity;
	private RegisterUserCloseClickListener(RegisterUserActivity activity){
		this.activity=activity;
	}
	RegisterUserCloseClickListener(RegisterUserActivity activity,byte unused){
		this(activity);
	}
	public final void onClick(View arg0){
		 if (activity.phoneInput.getText().toString().equals("")
				 && activity.userNameInput.getText().toString().equals("")
				 && activity.passwordInput.getText().toString().equals("")
				 && activity.confirmPasswordInput.getText().toString().equals("")
				 && activity.smsCodeInput.getText().toString().equals("")) {
			 Intent i = new Intent(activity, MainTabHostActivity.class);
		        // REORDER_TO_FRONT brings an existing MainTabHostActivity forward instead of
		        // stacking a new one.
		        i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		        activity.startActivity(i);
		        activity.finish();
		 } else {
			 new CustomDialogBuilder(activity)
				.setMessage("您确定关闭注册窗口吗？")
				.setPositiveButton("是", new RegisterUserCloseConfirmListener(this))
				.setNegativeButton("否", new RegisterUserCloseCancelListener(this))
				.create().show();
		 }
	}
}
