/*
 * Dialog button listener that keeps a MapSearchActivity reference. Its onClick contains no
 * statements, so clicking does no app work.
 */
package com.nordalix.mybus.mapsearch;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
	final MapSearchActivity activity;

	DismissDialogListener(MapSearchActivity activity) {
		this.activity = activity;
	}

	@Override
    public final void onClick(DialogInterface dialog, int whichButton) {

    }
}
