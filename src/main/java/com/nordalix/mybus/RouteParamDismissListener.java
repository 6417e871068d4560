/*
 * Dialog button handler on the route parameter screen whose onClick is empty, so the click is left
 * to the dialog's default handling.
 */
package com.nordalix.mybus;

import android.content.DialogInterface;

final class RouteParamDismissListener implements android.content.DialogInterface.OnClickListener {
	
	final RouteParamActivity activity;

	RouteParamDismissListener(RouteParamActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
	}
	
}
