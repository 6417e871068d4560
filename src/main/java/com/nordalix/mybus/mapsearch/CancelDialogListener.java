/*
 * Dialog button listener that holds its MapSearchActivity. Its onClick is empty, so pressing the
 * button runs no app code.
 */
package com.nordalix.mybus.mapsearch;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
	final MapSearchActivity activity;

	CancelDialogListener(MapSearchActivity activity) {
		this.activity = activity;
	}

	@Override
    public final void onClick(DialogInterface dialog, int whichButton) {

    }
}
