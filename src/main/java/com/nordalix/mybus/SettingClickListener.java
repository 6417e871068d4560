/*
 * Click handler that opens SettingActivity with an explicit intent and no extras, using
 * startActivity, so no result comes back.
 */
package com.nordalix.mybus;

import android.content.Intent;
import android.view.View;

final class SettingClickListener implements View.OnClickListener {
    final MainTabHostActivity activity;

    SettingClickListener(final MainTabHostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        final Intent intent = new Intent();
        intent.setClass(activity, SettingActivity.class);
        activity.startActivity(intent);
    }
}
