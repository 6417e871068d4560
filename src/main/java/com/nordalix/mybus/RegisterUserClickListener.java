/*
 * Click handler that calls activity.confirmExit2 on RegisterUserActivity.
 * RegisterUserSubmitClickListener does the same, so either view reaches that method.
 */
package com.nordalix.mybus;

import android.view.View;
import android.view.View.OnClickListener;

final class RegisterUserClickListener implements OnClickListener{
	final RegisterUserActivity activity;
	private RegisterUserClickListener(RegisterUserActivity activity){
		this.activity=activity;
	}
	RegisterUserClickListener(RegisterUserActivity activity,byte unused){
		this(activity);
	}
	public final void onClick(View arg0){
		activity.confirmExit2();
	}
}
