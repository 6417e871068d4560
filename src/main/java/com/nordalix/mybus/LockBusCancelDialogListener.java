/*
 * Dialog button listener for LockBusNumberActivity whose click body is empty, so pressing the
 * button changes no state here.
 */
package com.nordalix.mybus;

import android.content.DialogInterface;

final class LockBusCancelDialogListener implements DialogInterface.OnClickListener {
   final LockBusNumberActivity activity;

    LockBusCancelDialogListener(LockBusNumberActivity activity) {
        this.activity = activity;
    }

    @Override
	public final void onClick(final DialogInterface dialog,
			                final int which) {
   }
}
