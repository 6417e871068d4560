/*
 * Dialog button handler on the result screen that starts RegisterActivity. The result activity is
 * not finished, so it stays beneath.
 */
package com.nordalix.mybus;

import android.content.DialogInterface;
import android.content.Intent;

final class RegisterDialogClickListener implements DialogInterface.OnClickListener {
	RegisterDialogClickListener(HcResultActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent();
		intent.setClass(activity, RegisterActivity.class);
		activity.startActivity(intent);
	}

	final HcResultActivity activity;
} // end class
