/*
 * Handles taps on one POI search row and reads the name, address, type and coordinates from the
 * row's views rather than from the data map. A tap on a stop's icon opens the route result
 * directly. Other taps record history and hand the place back to the caller through either static
 * holders or result extras.
 */
package com.nordalix.mybus.mapsearch;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.MapSearchRecord;
import com.nordalix.mybus.history.HistoryItem;
import com.nordalix.mybus.history.HistoryManager;

import java.util.Map;

final class PoiItemClickListener implements View.OnClickListener
{
	final PoiListAdapter adapter;
	private final Map data;
	private final PoiViewHolder holder;

	PoiItemClickListener(PoiListAdapter poiListAdapter, PoiViewHolder paramPoiViewHolder, Map paramMap)
	{
		adapter = poiListAdapter;
		holder = paramPoiViewHolder;
		data = paramMap;
	}

	public final void onClick(View paramView)
	{
		String name = this.holder.nameView.getText().toString();
		String address = this.holder.addressView.getText().toString();
		int stopFlag = 0;
		// stopFlag becomes 1 only when the type text equals the fixed stop label; every other type
		// leaves it 0.
		if (this.holder.typeView.getText().toString().equals("\u516c\u4EA4\u7AD9"))
			stopFlag = 1;
		TextView latView = this.holder.latView;
		TextView lngView = this.holder.lngView;
		adapter.activity.suggestDialog.dismiss();
		// Only the icon of a stop row takes this shortcut; taps on the row layouts fall through to
		// the history branch.
		if ((paramView == this.holder.iconView) && (stopFlag != 0))
		{
			AppUtil2.openRouteResult(adapter.activity, name, false);
			adapter.activity.finish();
		}
		else
		{
			HistoryItem historyItem = new HistoryItem();
			historyItem.setUrl(name);
			HistoryManager.addHistory(adapter.context, historyItem, HistoryManager.HISTORY_ROUTEPOI);
			// With openAfterClick, the selection goes through the static fields of MapPointExtras
			// and MapSearchActivity and the intent carries only the name; otherwise lat and lng
			// travel as extras.
			if (adapter.activity.openAfterClick)
			{
				MapPointExtras.pointName = name;
				MapPointExtras.pointAddress = address;
				MapPointExtras.pointLat = latView.getText().toString();
				MapPointExtras.pointLng = lngView.getText().toString();
				MapPointExtras.searchRecord = AppUtil2.defaultMapSearchRecord();
				try
				{
					// A Merchant entry in the row map replaces the default search record; when the
					// entry is absent, the default stays.
					MapSearchRecord merchant = (MapSearchRecord)this.data.get("Merchant");
					if (merchant != null)
						MapPointExtras.searchRecord = merchant;
				}
				catch (Exception e)
				{
				}
				MapSearchActivity.selectedLat = latView.getText().toString();
				MapSearchActivity.selectedLng = lngView.getText().toString();
				MapSearchActivity.locationSelected = true;
				Intent intent = new Intent();
				intent.putExtra("TextSelected", name);
				adapter.activity.setResult(-1, intent);
				adapter.activity.finish();
			}
			else
			{
				Intent intent = new Intent();
				intent.putExtra("TextSelected", name);
				intent.putExtra("Lat", latView.getText().toString());
				intent.putExtra("Lng", lngView.getText().toString());
				adapter.activity.setResult(-1, intent);
				adapter.activity.finish();
			}
		}
	}
}
