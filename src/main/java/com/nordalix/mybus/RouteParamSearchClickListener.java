/*
 * Opens the POI search screen for a result with request code 1, prefilled with the trimmed line
 * input, so its answer returns to the activity's onActivityResult.
 */
package com.nordalix.mybus;

import android.content.Intent;
import android.view.View;

import com.nordalix.mybus.mapsearch.PoiSearchActivity;

final class RouteParamSearchClickListener implements android.view.View.OnClickListener {
	
	final RouteParamActivity activity;

	RouteParamSearchClickListener(RouteParamActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		Intent intent = new Intent(activity, PoiSearchActivity.class);
		intent.putExtra("SearchListType", 1);
		
		// Results are opened directly only outside favourites mode.
		intent.putExtra("OpenAfterClick", !activity.addFavMode);
		intent.putExtra("PreEditedString", activity.lineInput.getText().toString().trim());
		activity.startActivityForResult(intent, 1);
	}
	
}
