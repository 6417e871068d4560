/*
 * On a long press in the ZhanPaiCollectionActivity list, records the row as selectedPosition and
 * shows a BusStopPopupWindow of five actions for it, placed against the activity's mainLayout
 * view.
 */
package com.nordalix.mybus.history;

import android.view.View;
import android.widget.AdapterView;

import com.nordalix.mybus.R;
import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.utils.BusStopPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

final class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final ZhanPaiCollectionActivity activity;

	ItemLongClickListener(ZhanPaiCollectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
		try {
			// Each row is a map and must hold NeedRefreshRT, since toString is called on it below.
			HashMap row = (HashMap) activity.itemList.get(position);
			ZhanPaiCollectionActivity.clearPendingState(activity);
			activity.selectedPosition = position;
			// The fourth label depends on the row's NeedRefreshRT value: "true" in any letter case
			// gives the label that stops real-time data, anything else gives the label that starts
			// it.
			String[] menuLabels = new String[] { "置顶", "删除", "修改等车站", 
					(row.get("NeedRefreshRT").toString().equalsIgnoreCase("true") ? "停止实时数据"	
					: "开启实时数据"), "查询线路信息" };
			ArrayList selectedIndexes = new ArrayList();
			List menuItems = AppUtil2.buildCheckItemsFromArray(
					menuLabels, selectedIndexes, false);
			BusStopPopupWindow popup = new BusStopPopupWindow(
					activity, activity, menuItems, "", false, "", "", 1);
			popup.showAtLocation((View) activity.findViewById(R.id.mainLayout), 81, 0, 0);
		} catch (Exception e) {
		}
		return true;
	}
}
