/*
 * On click, calls RTimeActivity.showPopup with the ZhanPaiCollectionActivity and that activity's
 * mainLayout view.
 */
package com.nordalix.mybus.history;

import android.view.View;

import com.nordalix.mybus.R;
import com.nordalix.mybus.RTimeActivity;

final class RealTimeClickListener implements View.OnClickListener {
	final ZhanPaiCollectionActivity activity;

	RealTimeClickListener(ZhanPaiCollectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View paramView) {
		RTimeActivity.showPopup(activity, activity.findViewById(R.id.mainLayout));
	}
}
