/*
 * Click handler that closes its RegisterActivity by calling finish straight away, without asking
 * for confirmation. It is built through the constructor taking a byte.
 */
package com.nordalix.mybus;

import android.view.View;
import android.view.View.OnClickListener;

final class RegisterCloseClickListener implements OnClickListener{
	final RegisterActivity activity;
	private RegisterCloseClickListener(RegisterActivity activity){
		this.activity=activity;
	}
	RegisterCloseClickListener(RegisterActivity activity,byte unused){
		this(activity);
	}
	public final void onClick(View arg0) {
		activity.finish();
	}

}
