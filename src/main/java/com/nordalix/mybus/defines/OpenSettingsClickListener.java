/*
 * Dialog click listener that opens the general system settings screen with startActivityForResult
 * and request code 0, whichever button was clicked, so the stored activity gets a result callback
 * when the screen closes.
 */
package com.nordalix.mybus.defines;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * 设置
 */
final class OpenSettingsClickListener implements DialogInterface.OnClickListener {

	private final Activity activity;

	OpenSettingsClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(Settings.ACTION_SETTINGS);
		activity.startActivityForResult(intent, 0);
	}

}
