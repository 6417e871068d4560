/*
 * Dialog button handler that clears installNow, sets installStep to 0 and posts the owner's
 * progress runnable to the owner's handler.
 */
package com.nordalix.mybus.utils;

import android.content.DialogInterface;

final class DialogNegativeListener implements android.content.DialogInterface.OnClickListener {
	final UpdateChecker owner;
	
	DialogNegativeListener(UpdateChecker owner) {
		this.owner = owner;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		UpdateChecker.installNow = false;
		UpdateChecker.installStep = 0;
		owner.handler.post(owner.progressRunnable);
	}
}
