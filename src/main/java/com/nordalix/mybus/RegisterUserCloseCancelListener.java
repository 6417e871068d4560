/*
 * Negative-button listener for the close-registration dialog built by
 * RegisterUserCloseClickListener. Its onClick does nothing, so the registration form stays open.
 */
package com.nordalix.mybus;

import android.content.DialogInterface;

final class RegisterUserCloseCancelListener implements DialogInterface.OnClickListener {
	final RegisterUserCloseClickListener parent;
	RegisterUserCloseCancelListener(RegisterUserCloseClickListener parent){
		this.parent=parent;
	}
	public final void onClick(DialogInterface dialog, int which) {
	}

}
