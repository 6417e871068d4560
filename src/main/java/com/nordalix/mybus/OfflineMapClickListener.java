/*
 * Click handler that opens OfflineMapActivity with an explicit intent and no extras, starting it
 * as a normal activity rather than for a result.
 */
package com.nordalix.mybus;

import android.content.Intent;
import android.view.View;

final class OfflineMapClickListener implements View.OnClickListener {
    final MainTabHostActivity activity;

    OfflineMapClickListener(final MainTabHostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        final Intent intent = new Intent();
        intent.setClass(activity, OfflineMapActivity.class);
        activity.startActivity(intent);
    }
}
