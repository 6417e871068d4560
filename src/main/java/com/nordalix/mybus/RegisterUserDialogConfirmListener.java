/*
 * Dialog button listener that calls the static RegisterUserActivity.cancelRequest, whichever
 * button index it receives.
 */
package com.nordalix.mybus;

import android.content.DialogInterface;

final class RegisterUserDialogConfirmListener implements
		DialogInterface.OnClickListener {
	final RegisterUserActivity activity;
	RegisterUserDialogConfirmListener(RegisterUserActivity activity){
		this.activity=activity;
	}
	public final void onClick(DialogInterface dialog, int which) {
		RegisterUserActivity.cancelRequest();
	}

}
