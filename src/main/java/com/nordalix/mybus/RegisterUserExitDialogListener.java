/*
 * Dialog button listener that finishes RegisterUserActivity directly, without opening
 * MainTabHostActivity as the close-dialog confirm listener does.
 */
package com.nordalix.mybus;

import android.content.DialogInterface;

final class RegisterUserExitDialogListener implements DialogInterface.OnClickListener {
	final RegisterUserActivity activity;
	RegisterUserExitDialogListener(RegisterUserActivity activity){
		this.activity=activity;
	}
	public final void onClick(DialogInterface dialog, int which){
		activity.finish();
	}
}
