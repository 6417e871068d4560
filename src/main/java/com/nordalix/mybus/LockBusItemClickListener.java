/*
 * Finishes the lock-bus screen with the bus number of the tapped row.
 */
package com.nordalix.mybus;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

final class LockBusItemClickListener implements AdapterView.OnItemClickListener {
   final LockBusNumberActivity activity;

    LockBusItemClickListener(LockBusNumberActivity activity) {
        this.activity = activity;
    }

   
   @Override
	public final void onItemClick(final AdapterView<?> parent,
                                final View view,
                                final int position,
                                final long id) {
      // The position indexes busItems directly, so the list's rows must follow that list's order.
      // A row map without BusNumber throws on toString.
      final String busNumber = ((HashMap<String, Object>)activity.busItems.get(position)).get("BusNumber").toString();
      activity.finishWithLockNumber(busNumber);
	}
}
