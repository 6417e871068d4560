/*
 * Adds no action of its own, so pressing the cancel button only closes the dialog.
 */
package com.nordalix.mybus.defines;

import android.content.DialogInterface;

final class EmptyDialogListener implements DialogInterface.OnClickListener {
	@Override
	public final void onClick(DialogInterface dlg, int which) {
	}
}
