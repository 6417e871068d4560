/*
 * Opens the map search in station mode to pick the end station. The result comes back to the
 * parameter activity's onActivityResult with request code PADDING_MEDIUM + 3.
 */
package com.nordalix.mybus;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.nordalix.mybus.defines.DisplayDefaults;
import com.nordalix.mybus.mapsearch.MapSearchActivity;

final class EndMapSearchClickListener implements android.view.View.OnClickListener {
	private EndMapSearchClickListener(HcParamActivity activity) {
		this.activity = activity;
	}

	/**
	 * The byte tag is ignored; it only selects this constructor.
	 */
	EndMapSearchClickListener(HcParamActivity activity, byte tag) {
		this(activity);
	}
	
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, MapSearchActivity.class);
		Bundle bundler = new Bundle();
		bundler.putBoolean("SearchStation", true);
		intent.putExtras(bundler);
		activity.startActivityForResult(intent, DisplayDefaults.PADDING_MEDIUM + 3);
		// The end field is focused while the map search opens.
		activity.endStationEdit.requestFocus();
	}
	
	final HcParamActivity activity;

} // end class
