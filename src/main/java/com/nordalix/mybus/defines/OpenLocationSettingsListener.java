/*
 * Dialog click listener that opens the system location source settings screen from the stored
 * context, whichever button was pressed.
 */
package com.nordalix.mybus.defines;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * 打开地理定位设置
 */
final class OpenLocationSettingsListener implements DialogInterface.OnClickListener {

	private final Context context;

	OpenLocationSettingsListener(Context context) {
		this.context = context;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		context.startActivity(intent);
	}

}
