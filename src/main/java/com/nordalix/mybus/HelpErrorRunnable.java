/*
 * After a failed help request, closes any progress dialog and shows the net_error toast, then
 * finishes the help activity.
 */
package com.nordalix.mybus;

import com.nordalix.mybus.defines.AppUtil2;

final class HelpErrorRunnable implements Runnable {
   final HelpActivity activity;

    HelpErrorRunnable(HelpActivity activity) {
        this.activity = activity;
    }

	
   @Override
	public final void run() {
      if ( activity.progressDialog != null ) {
         activity.progressDialog.dismiss();
         activity.progressDialog.dismiss();
         // Nulling the field makes the later null checks skip a dialog that is already closed.
         activity.progressDialog = null;
      }
      AppUtil2.showShortToast(activity, activity.getResources().getString(R.string.net_error));
      activity.finish();
   }

}
