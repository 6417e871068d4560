/*
 * Dialog button listener that opens the system location source settings screen, starting it
 * through the context supplied at construction rather than through the activity.
 */
package com.nordalix.mybus.zuoche;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

final class ZuoCheJiangLiLocationSettingsListener implements
        DialogInterface.OnClickListener {
    final ZuoCheJiangLiActivity activity;
    private final Context context;

    ZuoCheJiangLiLocationSettingsListener(ZuoCheJiangLiActivity activity,
            Context context) {
        this.activity = activity;
        this.context = context;
    }

    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(
                Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        context.startActivity(intent);
    }
}
