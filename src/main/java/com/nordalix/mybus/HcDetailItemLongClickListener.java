/*
 * A long press on a route row opens the stations list for that route and direction. The query
 * record it passes has only its code and direction set. Errors are swallowed and true is always
 * returned, so the press is consumed.
 */
package com.nordalix.mybus;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.SettingsRecord;

import java.util.HashMap;

final class HcDetailItemLongClickListener implements android.widget.AdapterView.OnItemLongClickListener {
	HcDetailItemLongClickListener(HcDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			@SuppressWarnings("rawtypes")
			final HashMap item = (HashMap)activity.routeListView.getItemAtPosition(position);
			// A position with no row map is consumed without opening anything.
			if(item == null)
				return true;
			String sName = (String)item.get("Route");
			String routeUpOrDown = (String)item.get("UpperOrDown");
			final SettingsRecord setting = new SettingsRecord();
			setting.setCode(AppUtil2.extractStationName(sName));
			// Direction comes from the row's UpperOrDown value unchanged.
			setting.setPhone(routeUpOrDown);
			
			Intent intent2 = new Intent();
			intent2.putExtra("BusLineQueryParam", setting.toBytes());
			intent2.setClass(activity, StationsResultActivity.class);
			intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent2);
		} catch(Exception ex) {
		}
		return true;
	}

	final HcDetailActivity activity;
} // end class
