/*
 * Click handler that calls activity.submitRegistration, the same method
 * RegisterUserEditorActionListener runs on an Enter key press.
 */
package com.nordalix.mybus;

import android.view.View;
import android.view.View.OnClickListener;

final class RegisterUserNextClickListener implements OnClickListener{
	final RegisterUserActivity activity;
	private RegisterUserNextClickListener(RegisterUserActivity activity){
		this.activity=activity;
	}
	RegisterUserNextClickListener(RegisterUserActivity activity,byte unused){
		this(activity);
	}
	public final void onClick(View arg0){
		activity.submitRegistration();
	}
}
