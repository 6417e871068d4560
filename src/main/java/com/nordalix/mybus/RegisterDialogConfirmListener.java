/*
 * Dialog button listener that sets the static RegisterActivity.loginCancelled flag. The login and
 * SMS-polling runnables check that flag to stop reporting results.
 */
package com.nordalix.mybus;

import android.content.DialogInterface;

final class RegisterDialogConfirmListener implements
		DialogInterface.OnClickListener {
	final RegisterActivity activity;
	RegisterDialogConfirmListener(RegisterActivity activity){
		this.activity=activity;
	}
	public final void onClick(DialogInterface dialog, int which) {
		RegisterActivity.loginCancelled = true;
	}

}
