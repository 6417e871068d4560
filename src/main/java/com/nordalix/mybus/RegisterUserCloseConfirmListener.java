/*
 * Confirm button of the close-registration dialog. It reaches RegisterUserActivity through
 * parent.activity, brings MainTabHostActivity to the front and finishes the registration screen.
 * These are the same steps taken when the form is empty.
 */
package com.nordalix.mybus;

import android.content.DialogInterface;
import android.content.Intent;

final class RegisterUserCloseConfirmListener implements DialogInterface.OnClickListener {
	final RegisterUserCloseClickListener parent;
	RegisterUserCloseConfirmListener(RegisterUserCloseClickListener parent){
		this.parent=parent;
	}
	public final void onClick(DialogInterface dialog, int which) {
		Intent i = new Intent(parent.activity, MainTabHostActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		parent.activity.startActivity(i);
		parent.activity.finish();
	}

}
