/*
 * Opens a weekday popup at the bottom of mainLayout, with the indices from
 * getSelectedWeekdayIndices already checked. resultAction is set to 2 first, which marks this
 * popup apart from the reminder popup (1).
 */
package com.nordalix.mybus;

import android.view.Gravity;
import android.view.View;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.utils.BusStopPopupWindow;

import java.util.List;
import java.util.Map;

final class SchedulePopupClickListener implements View.OnClickListener {
	final AppointmentDetailActivity activity;

	SchedulePopupClickListener(AppointmentDetailActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.resultAction = 2;

		List<Integer> checkedList = activity.getSelectedWeekdayIndices();

		List<Map<String, Object>> data = AppUtil2.buildCheckItemsFromArray(
				activity.weekdayNames, checkedList, false);

		// Passes true and two button labels, where the reminder popup passes false and empty
		// labels.
		BusStopPopupWindow busStopPopupWindow = new BusStopPopupWindow(activity,
				activity, data, "\u8bf7\u9009\u62e9\u65e5\u7a0b", true, "\u786e\u5b9a", "\u53d6\u6d88",
				16);

		busStopPopupWindow.showAtLocation((View) activity.findViewById(R.id.mainLayout),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
}
