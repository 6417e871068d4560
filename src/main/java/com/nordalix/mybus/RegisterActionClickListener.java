/*
 * Click handler that forwards every click to activity.openRegisterUser. The constructor taking a
 * byte delegates to the private one that stores the activity.
 */
package com.nordalix.mybus;

import android.view.View;
import android.view.View.OnClickListener;

final class RegisterActionClickListener implements OnClickListener{
	final RegisterActivity activity;
	private RegisterActionClickListener(RegisterActivity activity){
		this.activity=activity;
	}
	RegisterActionClickListener(RegisterActivity activity,byte unused){
		this(activity);
	}
	public final void onClick(View arg0) {
		activity.openRegisterUser();
	}

}
