/*
 * Click handler that runs activity.attemptLogin, the same entry point RegisterEditorActionListener
 * uses for the Enter key, so the button and keyboard submit alike.
 */
package com.nordalix.mybus;

import android.view.View;
import android.view.View.OnClickListener;

final class RegisterSubmitClickListener implements OnClickListener{
	final RegisterActivity activity;
	private RegisterSubmitClickListener(RegisterActivity activity){
		this.activity=activity;
	}
	RegisterSubmitClickListener(RegisterActivity activity,byte unused){
		this(activity);
	}
	public final void onClick(View arg0) {
		activity.attemptLogin();
	}

}
