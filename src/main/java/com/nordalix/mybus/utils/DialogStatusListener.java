/*
 * Dialog button handler that sets installStep to -1 when the owner's choice is 1 and to 0 for any
 * other choice, then posts the owner's progress runnable.
 */
package com.nordalix.mybus.utils;

import android.content.DialogInterface;

final class DialogStatusListener implements android.content.DialogInterface.OnClickListener {
	final UpdateChecker owner;
	
	DialogStatusListener(UpdateChecker owner) {
		this.owner = owner;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		if (owner.choice != 1) {
			UpdateChecker.installStep = 0;
		} else {
			UpdateChecker.installStep = -1;
		}
		owner.handler.post(owner.progressRunnable);
	}
}
