/*
 * Opens a bottom popup for choosing a station. It prepares station selection on the activity and
 * marks the current station as checked. The station names then appear in a BusStopPopupWindow
 * anchored at the linearLayout view.
 */
package com.nordalix.mybus;

import android.view.Gravity;
import android.view.View;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.utils.BusStopPopupWindow;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class LockBusStopClickListener implements View.OnClickListener {
   final LockBusNumberActivity activity;

    LockBusStopClickListener(LockBusNumberActivity activity) {
        this.activity = activity;
    }

   @Override
	public final void onClick(final View view) {
       // Called before selectedStationOrder and stationNames are read below.
       LockBusNumberActivity.startStationSelection(activity);

      final List<Integer> choice = new ArrayList<Integer>();
      // selectedStationOrder is a 1-based number held as text, and subtracting 1 gives the list
      // index. For example, "3" checks the name at index 2. Non-numeric text throws
      // NumberFormatException.
      choice.add(Integer.parseInt(activity.selectedStationOrder) - 1);

      final List<Map<String, Object>> listItems = AppUtil2.buildCheckItems(activity.stationNames,
                                                                  choice);
      final BusStopPopupWindow chooseMenu = new BusStopPopupWindow(activity, activity,
                                                                   listItems,
                                                                   "请选择车站",
                                                                   false, "", "",
                                                                   16);
     chooseMenu.showAtLocation((View) activity.findViewById(R.id.linearLayout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
   }
}
