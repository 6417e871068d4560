/*
 * Dialog click listener with an empty body; a click runs no code here.
 */
package com.nordalix.mybus.ecard;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {

	public final void onClick(DialogInterface dialog, int i) {

	}

}
