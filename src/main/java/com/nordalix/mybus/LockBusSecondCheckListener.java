/*
 * When its button becomes checked, sets sort mode 1 and refreshes the bus list with it; unchecking
 * is ignored.
 */
package com.nordalix.mybus;

import android.widget.CompoundButton;

final class LockBusSecondCheckListener implements CompoundButton.OnCheckedChangeListener {
   final LockBusNumberActivity activity;

    LockBusSecondCheckListener(LockBusNumberActivity activity) {
        this.activity = activity;
    }

   
   @Override
	public final void onCheckedChanged(final CompoundButton button,
			                 final boolean isChecked) {
		if(isChecked){
         activity.sortMode = 1;
         activity.refreshBusList(activity.sortMode);
		}
	}

}
