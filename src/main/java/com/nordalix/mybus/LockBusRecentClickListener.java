/*
 * Finishes with the remembered locked bus number when exactly one is stored; with none or several
 * stored, the click does nothing.
 */
package com.nordalix.mybus;

import android.view.View;

final class LockBusRecentClickListener implements View.OnClickListener {
   final LockBusNumberActivity activity;

    LockBusRecentClickListener(LockBusNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view)  {
      if ( activity.lockedBusNumbers != null && activity.lockedBusNumbers.length == 1 ) {
         final String busNumber = activity.lockedBusNumbers[0];
         activity.finishWithLockNumber(busNumber);
      }
    }
}
