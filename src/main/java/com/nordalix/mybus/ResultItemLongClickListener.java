/*
 * A long press on a result row opens a bottom popup with three actions: pin to top, toggle
 * realtime data and show details. The toggle label depends on the row's NeedRefreshRT value.
 */
package com.nordalix.mybus;

import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.utils.BusStopPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class ResultItemLongClickListener implements android.widget.AdapterView.OnItemLongClickListener {
	ResultItemLongClickListener(HcResultActivity activity) {
		this.activity = activity;
	}
	
	@Override
	@SuppressWarnings("unchecked")
	public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			HashMap<String, Object> item;
			// With autoRefresh the row comes from displayItems; otherwise it comes from the list
			// view at the same position.
			if(activity.autoRefresh)
				item = (HashMap<String, Object>)activity.displayItems.get(position);
			else
				item = (HashMap<String, Object>)activity.listView.getItemAtPosition(position);
			HcResultActivity.markRouteMenuPending(activity);
			// The pressed position is stored on the activity before the popup appears.
			activity.selectedPosition = position;
			
			// A NeedRefreshRT of "true" in any case gives 停止实时数据, and any other value gives
			// 开启实时数据. A missing key throws, and the press is swallowed.
			String[] strs2 = new String[] {"置顶", item.get("NeedRefreshRT").toString().equalsIgnoreCase("true") ? "停止实时数据" : "开启实时数据", "查询详细信息"};
			List<Map<String, Object>> items = AppUtil2.buildCheckItemsFromArray(strs2, new ArrayList<Integer>(), false);
			BusStopPopupWindow popupWindow = new BusStopPopupWindow(activity, activity, items, "", false, "", "", 1);
			popupWindow.showAtLocation((View) activity.findViewById(R.id.MapView), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

		} catch(Exception ex) {
		}
		return true;
	} // end method

	final HcResultActivity activity;

} // end class
