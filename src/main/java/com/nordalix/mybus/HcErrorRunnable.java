/*
 * On a network failure, closes the progress dialog, shows the net_error toast and finishes the
 * transfer result activity.
 */
package com.nordalix.mybus;

import com.nordalix.mybus.defines.AppUtil2;

final class HcErrorRunnable implements Runnable {
   final HcResultActivity activity;

    HcErrorRunnable(HcResultActivity activity) {
        this.activity = activity;
    }

   @Override
   public final void run() {
       activity.dismissDialog();
      AppUtil2.showShortToast(activity, activity.getResources().getString(R.string.net_error));
      activity.finish();
   }
}
