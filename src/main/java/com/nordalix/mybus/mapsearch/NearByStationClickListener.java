/*
 * Opens a station picker at the bottom center of the nearby screen's layout. The picker lists
 * stationNames with the current selection checked, after beginStationSelection has run on the
 * activity.
 */
package com.nordalix.mybus.mapsearch;

import android.view.Gravity;
import android.view.View;

import com.nordalix.mybus.R;
import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.utils.BusStopPopupWindow;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class NearByStationClickListener implements View.OnClickListener {
	final NearByActivity activity;

	NearByStationClickListener(NearByActivity activity) {
		this.activity = activity;
	}

	@Override
    public final void onClick(View arg0) {
        NearByActivity.beginStationSelection(activity);
        List<Integer> selectedIndexList = new ArrayList<Integer>();
        // Only one index is marked, the activity's selectedStationIndex, so the picker opens with
        // the current station checked.
        selectedIndexList.add(activity.selectedStationIndex);
        List<Map<String, Object>> itemList = AppUtil2.buildCheckItems(activity.stationNames,
                selectedIndexList);
        new BusStopPopupWindow(activity, activity, itemList, "请选择车站", false,
                "", "", 16).showAtLocation((View) activity.findViewById(R.id.layout_nearby), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
