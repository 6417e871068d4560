/*
 * Dialog button listener that finishes its RouteBusManageActivity, whichever button index it
 * receives.
 */
package com.nordalix.mybus;

import android.content.DialogInterface;

final class RouteBusExitDialogListener implements DialogInterface.OnClickListener {
	final RouteBusManageActivity activity;
	RouteBusExitDialogListener(RouteBusManageActivity activity){
		this.activity=activity;
	}
	public final void onClick(DialogInterface dialog, int which){
		activity.finish();
	}
}
