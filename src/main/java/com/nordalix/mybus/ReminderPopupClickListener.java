/*
 * Opens a popup at the bottom of mainLayout that lists the reminder_distance options, with the
 * appointment's current level checked. resultAction is set to 1 before the popup is shown;
 * SchedulePopupClickListener sets the same field to 2, so the activity can tell which popup it is
 * handling.
 */
package com.nordalix.mybus;

import android.view.Gravity;
import android.view.View;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.utils.BusStopPopupWindow;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class ReminderPopupClickListener implements View.OnClickListener {
	final AppointmentDetailActivity activity;

	ReminderPopupClickListener(AppointmentDetailActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.resultAction = 1;
		String[] array = activity.getResources().getStringArray(
				R.array.reminder_distance);

		// Level is 1-based against the array: level 1 checks item 0 and level 3 checks item 2. A
		// level of 0 would give -1.
		int checkedIndex = activity.appointment.getLevel() - 1;

		List<Integer> checkedList = new ArrayList<Integer>();

		checkedList.add(checkedIndex);

		List<Map<String, Object>> data = AppUtil2.buildCheckItemsFromArray(array,
				checkedList, false);

		// Unlike the schedule popup, this one passes false and empty button labels.
		BusStopPopupWindow busStopPopupWindow = new BusStopPopupWindow(activity,
				activity, data, "\u8bf7\u9009\u62e9\u63d0\u9192\u8ddd\u79bb", false, "", "", 16);

		busStopPopupWindow.showAtLocation((View) activity.findViewById(R.id.mainLayout),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
}
