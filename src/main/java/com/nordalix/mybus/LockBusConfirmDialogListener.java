/*
 * On confirm, sets the global AppUtil2.isRouteLoading flag and saves the activity's parameters
 * through ParamStore.
 */
package com.nordalix.mybus;

import android.content.DialogInterface;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.ParamStore;

final class LockBusConfirmDialogListener implements DialogInterface.OnClickListener {
   final LockBusNumberActivity activity;

    LockBusConfirmDialogListener(LockBusNumberActivity activity) {
        this.activity = activity;
    }

    @Override
   public final void onClick(final DialogInterface dialog,
                                final int i) {
      	// While this flag is true, LockBusDirectionListener does not show the boarding hint.
      	AppUtil2.isRouteLoading = true;
       ParamStore.saveParams(activity);
	}
}
