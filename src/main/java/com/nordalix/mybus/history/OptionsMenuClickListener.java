/*
 * Opens the options menu of whichever child screen MyAllCollectionActivity reports as current,
 * testing the three collection activity types in turn. Any other type, or null, does nothing
 * because instanceof is false for null.
 */
package com.nordalix.mybus.history;

import android.app.Activity;
import android.view.View;

final class OptionsMenuClickListener implements View.OnClickListener {
	final MyAllCollectionActivity activity;

	private OptionsMenuClickListener(MyAllCollectionActivity activity) {
		this.activity = activity;
	}

	OptionsMenuClickListener(MyAllCollectionActivity activity, byte b) {
		this(activity);
	}

	@Override
	public final void onClick(View view) {
		Activity currentActivity = activity.getCurrentActivity();
		if (currentActivity instanceof ZhanPaiCollectionActivity) {
			((ZhanPaiCollectionActivity) currentActivity).openOptionsMenu();
		} else if (currentActivity instanceof HuanChengCollectionActivity) {
			((HuanChengCollectionActivity) currentActivity).openOptionsMenu();
		} else if (currentActivity instanceof MapCollectionSelectorActivity) {
			((MapCollectionSelectorActivity) currentActivity).openOptionsMenu();
		}
	}
}
