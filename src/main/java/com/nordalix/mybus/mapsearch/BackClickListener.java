/*
 * Back button handler. It saves the map screen's state, then returns result code 0
 * (RESULT_CANCELED) with an empty Intent and closes the screen.
 */
package com.nordalix.mybus.mapsearch;

import android.content.Intent;
import android.view.View;

final class BackClickListener implements View.OnClickListener { 
	final MapSearchActivity activity;

	private BackClickListener(MapSearchActivity activity) {
		this.activity = activity;
	}

	BackClickListener(MapSearchActivity activity, byte b) {
		this(activity);
	}

	@Override
    public final void onClick(View v) {
		activity.saveState();
		Intent intent = new Intent();
		activity.setResult(0, intent);
		activity.finish();
    }
}
