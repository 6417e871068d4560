/*
 * Click handler that calls activity.requestSmsCode. The constructor taking a byte delegates to the
 * private one-argument constructor that stores the activity.
 */
package com.nordalix.mybus;

import android.view.View;
import android.view.View.OnClickListener;

final class RegisterUserGetCodeClickListener implements OnClickListener{
	final RegisterUserActivity activity;
	private RegisterUserGetCodeClickListener(RegisterUserActivity activity){
		this.activity=activity;
	}
	RegisterUserGetCodeClickListener(RegisterUserActivity activity,byte unused){
		this(activity);
	}
	public final void onClick(View arg0){
		activity.requestSmsCode();
	}

}
