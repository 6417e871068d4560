/*
 * Opens the POI search screen for the start field. It focuses the field, resets paging, marks the
 * start side (selectingSide 1) and passes the trimmed start text as the prefilled query, then
 * waits for a result.
 */
package com.nordalix.mybus;

import android.content.Intent;
import android.view.View;

import com.nordalix.mybus.defines.DisplayDefaults;
import com.nordalix.mybus.mapsearch.MapPointExtras;
import com.nordalix.mybus.mapsearch.PoiSearchActivity;

final class PoiSearchClickListener implements View.OnClickListener {
	final ZhanZhanParamActivity activity;

	PoiSearchClickListener(ZhanZhanParamActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		this.activity.startInput.requestFocus();
		ZhanZhanParamActivity.resetPoiPaging();
		this.activity.lastInputSource = 0;
		MapPointExtras.selectingSide = 1;
		Intent intent = new Intent(this.activity, PoiSearchActivity.class);
		intent.putExtra("SearchListType", 4);
		intent.putExtra("OpenAfterClick", false);
		String startStationName = this.activity.startInput.getText().toString().trim();
		intent.putExtra("PreEditedString", startStationName);
		// The activity's onActivityResult sees this sum as the request code.
		this.activity.startActivityForResult(intent, 1 + DisplayDefaults.PADDING_SMALL);
	}
}
