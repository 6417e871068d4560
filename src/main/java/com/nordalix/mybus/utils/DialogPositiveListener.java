/*
 * Dialog button handler that sets installNow, resets installStep to 0 and posts the owner's
 * progress runnable; only installNow differs from the negative handler.
 */
package com.nordalix.mybus.utils;

import android.content.DialogInterface;

final class DialogPositiveListener implements android.content.DialogInterface.OnClickListener {
	final UpdateChecker owner;
	
	DialogPositiveListener(UpdateChecker owner) {
		this.owner = owner;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		UpdateChecker.installNow = true;
		UpdateChecker.installStep = 0;
		owner.handler.post(owner.progressRunnable);
	}
}
