/*
 * Long-press handler for MainActivity's menu in which only the item whose ItemIndex is 2 reacts:
 * it sends a text query and opens StationParamActivity with the OneKeySearch extra set to true.
 */
package com.nordalix.mybus;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.nordalix.mybus.utils.RequestSender;

import java.util.HashMap;

final class MainMenuItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final MainActivity activity;

	MainMenuItemLongClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public final boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		int index = Integer.parseInt(((HashMap) parent.getItemAtPosition(position)).get("ItemIndex").toString());

		if (index == 2) {
			new RequestSender().sendQueryByText("感知站点");

			Intent i = new Intent();
			i.setClass(activity, StationParamActivity.class);
			i.putExtra("OneKeySearch", true);
			activity.startActivity(i);
		}

		// Returning false reports the long press as not consumed, for item 2 as well.
		return false;
	}
}
