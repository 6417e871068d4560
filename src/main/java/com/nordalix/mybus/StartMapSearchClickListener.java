/*
 * Opens the map search in station mode with AutoTrackMe set to pick the start station. The result
 * returns with request code PADDING_MEDIUM + 2, one below the end station's request.
 */
package com.nordalix.mybus;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.nordalix.mybus.defines.DisplayDefaults;
import com.nordalix.mybus.mapsearch.MapSearchActivity;

final class StartMapSearchClickListener implements android.view.View.OnClickListener {
	private StartMapSearchClickListener(HcParamActivity activity) {
		this.activity = activity;
	}

	/**
	 * The byte tag is ignored; it only selects this constructor.
	 */
	StartMapSearchClickListener(HcParamActivity activity, byte tag) {
		this(activity);
	}
	
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, MapSearchActivity.class);
		Bundle bundler = new Bundle();
		bundler.putBoolean("SearchStation", true);
		bundler.putBoolean("AutoTrackMe", true);
		intent.putExtras(bundler);
		activity.startActivityForResult(intent, DisplayDefaults.PADDING_MEDIUM + 2);
		// The start field is focused while the map search opens.
		activity.startStationEdit.requestFocus();
	}
	
	final HcParamActivity activity;
} // end class
