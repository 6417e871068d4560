/*
 * Dialog button listener bound to a MapSearchActivity. Its onClick body is empty, so a press
 * triggers no app logic.
 */
package com.nordalix.mybus.mapsearch;

import android.content.DialogInterface;

final class ConfirmDialogListener implements DialogInterface.OnClickListener {
	final MapSearchActivity activity;

	ConfirmDialogListener(MapSearchActivity activity) {
		this.activity = activity;
	}

	@Override
    public final void onClick(DialogInterface dialog, int whichButton) {

    }
}
