/*
 * Back button handler that closes the city selection screen by finishing the activity.
 */
package com.nordalix.mybus;

import android.view.View;

final class SelectCityBackListener implements android.view.View.OnClickListener {
	
	final SelectCityActivity activity;

	SelectCityBackListener(SelectCityActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.finish();
	}
	
}
