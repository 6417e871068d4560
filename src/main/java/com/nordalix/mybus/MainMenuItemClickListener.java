/*
 * Dispatches taps on MainActivity's menu by each item's ItemIndex entry rather than by its list
 * position. Index 0 sends a text query and opens ZhanZhanParamActivity, and index 6 opens
 * RouteBusManageActivity. Index 7 sends a query and shares the app's text for the current city
 * code. Index 12 sends a query and opens AppUtil2.openId through TitleTicker, and every other
 * index does nothing.
 */
package com.nordalix.mybus;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.TitleTicker;
import com.nordalix.mybus.utils.RequestSender;

import java.util.HashMap;

final class MainMenuItemClickListener implements AdapterView.OnItemClickListener {
	final MainActivity activity;

	MainMenuItemClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Each adapter item is a HashMap; if the ItemIndex key is missing the toString call
		// throws, and a non-numeric value makes parseInt throw.
		int index = Integer.parseInt(((HashMap) parent.getItemAtPosition(position)).get("ItemIndex").toString());
		if (index == 0) {
			new RequestSender().sendQueryByText(activity.getResources().getString(
					R.string.zhanzhan));

			RegisterActivity.isDisabled();
			Intent i = new Intent();
			i.setClass(activity, ZhanZhanParamActivity.class);
			activity.startActivity(i);
		} else if ((index == 1) || (index == 2) || (index == 3)
				|| (index == 4) || (index == 5)) {
		} else if (index == 6) {
			Intent i = new Intent();
			i.setClass(activity, RouteBusManageActivity.class);
			activity.startActivity(i);
		} else if (index == 7) {
			new RequestSender().sendQueryByText(activity.getResources().getString(
					R.string.menudesc_recommend));

			AppUtil2.shareText(
					new StringBuilder(String.valueOf(activity
							.getResources().getString(R.string.appchinese)))
							.append("分享").toString(),
					AppUtil2.buildShareText(activity, AppUtil2.cityCode),
					activity);
		} else if ((index != 8) && (index != 9) && (index != 10)
				&& (index != 11) && (index == 12)) {
			new RequestSender().sendQueryByText("无线城市");

			TitleTicker.openUrl(activity, AppUtil2.openId);
		}
	}
}
