/*
 * Reacts to a change of the waiting or alighting radio choice. It sets the station label prefix on
 * the activity and on RTimeActivity's static label, then reloads the bus list in the current sort
 * mode.
 */
package com.nordalix.mybus;

import android.widget.RadioGroup;

import com.nordalix.mybus.defines.AppUtil2;

final class LockBusDirectionListener implements RadioGroup.OnCheckedChangeListener {
   final LockBusNumberActivity activity;

    LockBusDirectionListener(LockBusNumberActivity activity) {
        this.activity = activity;
    }

    @Override
	public final void onCheckedChanged(final RadioGroup group,
			                 final int checkedId) {
	
		// This reads the group's current selection rather than checkedId. Any choice other than
		// rb_waiting_on_bus takes the other label, and it shows the boarding hint unless
		// isRouteLoading is set.
		if (activity.waitingOffGroup.getCheckedRadioButtonId()	== R.id.rb_waiting_on_bus) {
         activity.waitingOrOff = "等车站：";
		}else{
         activity.waitingOrOff = "下车站：";
          if ( !AppUtil2.isRouteLoading ) activity.showBoardingHint();
		}
      
		RTimeActivity.waitingStationLabel = activity.waitingOrOff;
      
      activity.refreshBusList(activity.sortMode);

	}

}
