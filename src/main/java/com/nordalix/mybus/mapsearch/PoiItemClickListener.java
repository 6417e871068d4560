package com.nordalix.mybus.mapsearch;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.MapSearchRecord;
import com.nordalix.mybus.history.HistoryItem;
import com.nordalix.mybus.history.HistoryManager;

import java.util.Map;

/**
 * Handles a tap on a POI suggestion, reading its values back from the row's views.
 */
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
		int i = 0;
		// The type is compared to the literal "公交站" ("bus stop"); stops are treated as stations.
		if (this.holder.typeView.getText().toString().equals("\u516c\u4EA4\u7AD9"))
			i = 1;
		TextView localTextView1 = this.holder.latView;
		TextView localTextView2 = this.holder.lngView;
		// The suggestion dialog is closed first, on every path.
		adapter.activity.suggestDialog.dismiss();
		// Only the icon of a stop opens its routes; other taps select the point.
		if ((paramView == this.holder.iconView) && (i != 0))
		{
			AppUtil2.openRouteResult(adapter.activity, name, false);
			adapter.activity.finish();
		}
		else
		{
			HistoryItem localHistoryItem = new HistoryItem();
			localHistoryItem.setUrl(name);
			// History keeps only the name in the url field.
			HistoryManager.addHistory(adapter.context, localHistoryItem, HistoryManager.HISTORY_ROUTEPOI);
			if (adapter.activity.openAfterClick)
			{
				MapPointExtras.pointName = name;
				MapPointExtras.pointAddress = address;
				MapPointExtras.pointLat = localTextView1.getText().toString();
				MapPointExtras.pointLng = localTextView2.getText().toString();
				MapPointExtras.searchRecord = AppUtil2.defaultMapSearchRecord();
				try
				{
					// A stored "Merchant" replaces the default record; a wrong type is ignored.
					MapSearchRecord routeInfo2 = (MapSearchRecord)this.data.get("Merchant");
					if (routeInfo2 != null)
						MapPointExtras.searchRecord = routeInfo2;
				}
				catch (Exception localException)
				{
				}
				MapSearchActivity.selectedLat = localTextView1.getText().toString();
				MapSearchActivity.selectedLng = localTextView2.getText().toString();
				MapSearchActivity.locationSelected = true;
				Intent localIntent2 = new Intent();
				localIntent2.putExtra("TextSelected", name);
				adapter.activity.setResult(-1, localIntent2);
				adapter.activity.finish();
			}
			else
			{
				Intent localIntent1 = new Intent();
				localIntent1.putExtra("TextSelected", name);
				localIntent1.putExtra("Lat", localTextView1.getText().toString());
				localIntent1.putExtra("Lng", localTextView2.getText().toString());
				adapter.activity.setResult(-1, localIntent1);
				adapter.activity.finish();
			}
		}
	}
}
