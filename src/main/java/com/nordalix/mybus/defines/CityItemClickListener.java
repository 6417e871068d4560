/*
 * Handles a tap on a city list row in a StyledDialog. It looks up that row's map in the list given
 * at construction, passes its "Name" value to the activity as speech text, and then closes the
 * dialog.
 */
package com.nordalix.mybus.defines;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 列表项选择侦听器。
 */
final class CityItemClickListener implements AdapterView.OnItemClickListener {
	final BaseActivity activity;
	private final ArrayList items;
	private final StyledDialog dialog;

	CityItemClickListener(BaseActivity baseactivity, ArrayList arraylist, StyledDialog dialog) {
		activity = baseactivity;
		items = arraylist;
		this.dialog = dialog;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
		// Position i indexes the list given at construction. Each element must be a HashMap with a
		// non-null "Name" entry, or the cast or the toString call throws.
		Object item = items.get(i);
		HashMap hashmap = (HashMap) item;

		String selectedCity = hashmap.get("Name").toString();
		activity.onSpeechText(selectedCity);

		dialog.dismiss();
	}
}
