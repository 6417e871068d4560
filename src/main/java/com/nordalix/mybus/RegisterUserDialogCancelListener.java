/*
 * Dialog button listener with an empty onClick, so choosing it leaves RegisterUserActivity and any
 * running request as they are.
 */
package com.nordalix.mybus;

import android.content.DialogInterface;

final class RegisterUserDialogCancelListener implements DialogInterface.OnClickListener {
	final RegisterUserActivity activity;
	RegisterUserDialogCancelListener(RegisterUserActivity activity){
		this.activity=activity;
	}
	public final void onClick(DialogInterface dialog, int which) {
		
	}

}
