/*
 * When its button becomes checked, sets sort mode 2 and refreshes the bus list with it; unchecking
 * leaves the mode and list untouched.
 */
package com.nordalix.mybus;

import android.widget.CompoundButton;

final class LockBusThirdCheckListener implements CompoundButton.OnCheckedChangeListener {
   final LockBusNumberActivity activity;

    LockBusThirdCheckListener(LockBusNumberActivity activity) {
        this.activity = activity;
    }

    @Override
	public final void onCheckedChanged(final CompoundButton button,
                                      final boolean isChecked) {
          if ( isChecked ) {
             activity.sortMode = 2;
            activity.refreshBusList(activity.sortMode);
          }
     }

}
