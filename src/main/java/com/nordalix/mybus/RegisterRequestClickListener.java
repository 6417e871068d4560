/*
 * Click handler that passes its RegisterActivity to the static RegisterActivity.openFindPwdPage.
 * The constructor taking a byte delegates to the private one.
 */
package com.nordalix.mybus;

import android.view.View;
import android.view.View.OnClickListener;

final class RegisterRequestClickListener implements OnClickListener{
	final RegisterActivity activity;
	private RegisterRequestClickListener(RegisterActivity activity){
		this.activity=activity;
	}
	RegisterRequestClickListener(RegisterActivity activity,byte unused){
		this(activity);
	}
	public final void onClick(View arg0) {
		RegisterActivity.openFindPwdPage(activity);
	}

}
