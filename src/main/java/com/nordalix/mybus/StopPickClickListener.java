/*
 * Opens a popup for choosing the waiting stop on the selected line. The appointment's icon string
 * holds the stops, separated by DisplayDefaults.EMPTY_PLACEHOLDER, and the stop matching the
 * current title is pre-checked. Without a line, a toast asks the user to choose one first.
 */
package com.nordalix.mybus;

import android.view.Gravity;
import android.view.View;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.DisplayDefaults;
import com.nordalix.mybus.utils.BusStopPopupWindow;
import com.nordalix.mybus.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

final class StopPickClickListener implements View.OnClickListener {
    StopPickClickListener(AppointmentDetailActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
		if (!activity.appointment.getIcon().equals("")) {
			activity.resultAction = 0;
			Vector<String> stopList = AppUtil2.splitTrimmed(activity.appointment.getIcon(), DisplayDefaults.EMPTY_PLACEHOLDER);
			// The position of the current stop, found case-insensitively against the trimmed
			// title, becomes the only checked entry in the list.
			int leftCount = AppointmentDetailActivity.indexOfIgnoreCase(stopList, activity.appointment.getTitle().trim());
			List<Integer> checked = new ArrayList<>();
			checked.add(leftCount);
			List<Map<String, Object>> mm = AppUtil2.buildCheckItems(stopList, checked);
			BusStopPopupWindow rmenu = new BusStopPopupWindow(activity, activity, mm, "请选择等车站", false, "", "", 16);
			// The popup is anchored at the bottom centre of the line_meida_container view, with
			// zero offsets.
			rmenu.showAtLocation((View) activity.findViewById(R.id.line_meida_container), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		} else {
			ToastUtils.showToast(activity, "请先选择线路");
		}
    }

    final AppointmentDetailActivity activity;
}
