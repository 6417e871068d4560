/*
 * Long-press handler for the route result list. It records the pressed row, prepares the context
 * menu and shows a popup of row actions at the bottom of the routeresult view. The press is always
 * consumed, even while a refresh runs or when building the popup throws.
 */
package com.nordalix.mybus;

import android.view.View;
import android.widget.AdapterView;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.utils.BusStopPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class RouteResultItemLongClickListener implements android.widget.AdapterView.OnItemLongClickListener {
	
	final RouteResultActivity activity;

	RouteResultItemLongClickListener(RouteResultActivity activity) {
		this.activity = activity;
	}

	public final boolean onItemLongClick(AdapterView parent, View v, int position, long id) {
		try {
			if (activity.refreshing) { return true; }
			HashMap chillData = (HashMap)activity.routeItems.get(position);
			RouteResultActivity.prepareContextMenu(activity);
			activity.selectedIndex3 = position;

			// The start/stop real-time option is offered only for station queries,
			// which give 4 entries instead of 3.
			String option = "开启实时数据";
			// The real-time entry offers "start" unless the row's NeedRefreshRT value is "true" in
			// any letter case, in which case it offers "stop".
			if (chillData.get("NeedRefreshRT").toString().equalsIgnoreCase("true"))
				option = "停止实时数据";
			
			String confirmOption = "选择此线路";
			// The entry reads "query line info" only in normal browsing. Select-only or favourites
			// mode offers "select this line" instead.
			if ((!activity.onlySelectRoute)
				&& (!activity.addToFavorites)) {
					confirmOption = "查询线路信息";
			} else {
				confirmOption = "选择此线路";
			}
			String[] options;
			// For example, with fromStationTag false and an empty address, the popup lists pin to
			// top, delete and the confirm entry, with no real-time toggle.
			if ((!activity.fromStationTag) && (activity.queryParam.getAddress().equals(""))) {
				String[] tmpArr = {"置顶",
						"删除",
						confirmOption};
				options = tmpArr;
			} else {
				String[] tmpArr = {"置顶",
						"删除",
						option, 
						confirmOption};
				options = tmpArr;
			}
			
			List<Map<String, Object>> items = AppUtil2.buildCheckItemsFromArray(options, new ArrayList(), false);
			activity.waitDialog = new BusStopPopupWindow(activity, activity, items, "", false, "", "", 1);
			activity.waitDialog.showAtLocation((View) activity.findViewById(R.id.routeresult), android.view.Gravity.BOTTOM | android.view.Gravity.CENTER_HORIZONTAL, 0, 0);
		} catch (Exception e) {
		}
		
		return true;
	}
	
}
