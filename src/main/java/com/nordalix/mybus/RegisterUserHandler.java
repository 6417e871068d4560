/*
 * Receives registration results. It always dismisses the dialog first and drops the message if
 * RegisterUserActivity.cancelled is set. On what==1 it returns the registered values with
 * RESULT_OK and finishes the activity.
 */
package com.nordalix.mybus;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class RegisterUserHandler extends Handler{
	final RegisterUserActivity activity;
	RegisterUserHandler(RegisterUserActivity activity){
		this.activity=activity;
	}
	public final void handleMessage(Message msg) {
		activity.dismissDialog();
		if(RegisterUserActivity.cancelled) return;
		String message="注册失败!";
		// arg1==1 takes precedence over what, so obj's text is shown even when what is 1. what==-1
		// also shows obj. Anything else shows the default failure text.
		if(msg.arg1==1){
			message=msg.obj.toString();
		}
		else if(msg.what==1){
			Intent i = new Intent();
			i.putExtra("PhoneNumber", RegisterUserActivity.phoneNumber);
			i.putExtra("UserName", RegisterUserActivity.userName);
			i.putExtra("Sex", RegisterUserActivity.sex);
			i.putExtra("PassWord", RegisterUserActivity.password);
			activity.setResult (activity.RESULT_OK,i);
			activity.finish();
			return;
		}
		else if(msg.what==-1){
			message=msg.obj.toString();
		}
		Toast.makeText(activity, message,
				Toast.LENGTH_SHORT).show();
		super.handleMessage(msg);
	}
	
}
