/*
 * Click handler that calls activity.confirmExit2, the same action RegisterUserClickListener
 * performs, so both views lead to that method.
 */
package com.nordalix.mybus;

import android.view.View;
import android.view.View.OnClickListener;

final class RegisterUserSubmitClickListener implements OnClickListener{
	final RegisterUserActivity activity;
	private RegisterUserSubmitClickListener(RegisterUserActivity activity){
		this.activity=activity;
	}
	RegisterUserSubmitClickListener(RegisterUserActivity activity,byte unused){
		this(activity);
	}
	public final void onClick(View arg0){
		activity.confirmExit2();
	}
}
