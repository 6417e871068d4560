/*
 * Hides the soft keyboard, then opens a bottom popup listing weekDayNames, with each day marked
 * "1" or "0" from getSelectedWeekdays.
 */
package com.nordalix.mybus;

import android.view.View;

import com.nordalix.mybus.utils.BusStopPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class ScheduleClickListener implements View.OnClickListener {
	
	final ZhanZhanParamActivity activity;

	ScheduleClickListener(ZhanZhanParamActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		this.activity.hideInputMethod();
		// checked is indexed in step with weekDayNames, so it needs at least as many entries.
		boolean[] checked = this.activity.getSelectedWeekdays();

		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < this.activity.weekDayNames.length; i++) {
			String itemName = this.activity.weekDayNames[i];

			Map<String, Object> item = new HashMap<String, Object>();
			item.put("itemname", itemName);
			if (checked[i]) {
				item.put("itemselected", "1");
			} else {
				item.put("itemselected", "0");
			}
			items.add(item);
		}
		BusStopPopupWindow busStopPopup = new BusStopPopupWindow(this.activity,
				this.activity, items, "请选择日程", true, "确定", "取消", 16);

		// 81 is Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL (80 | 1), which anchors the popup at
		// the bottom centre.
		busStopPopup.showAtLocation(
				(View) this.activity.findViewById(R.id.ZhanZhanActivitySucceededLayout),
				81, 0, 0);
	}
}
