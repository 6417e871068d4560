/*
 * Dialog button listener whose onClick does nothing, leaving loginCancelled and the activity
 * unchanged.
 */
package com.nordalix.mybus;

import android.content.DialogInterface;

final class RegisterDialogCancelListener implements DialogInterface.OnClickListener {
	final RegisterActivity activity;
	RegisterDialogCancelListener(RegisterActivity activity){
		this.activity=activity;
	}
	public final void onClick(DialogInterface dialog, int which){
		
	}
}
