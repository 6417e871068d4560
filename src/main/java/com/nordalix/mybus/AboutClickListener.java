/*
 * Opens the about screen when a view is clicked, starting AboutActivity for a result with request
 * code 0x01 so the host activity can receive a reply.
 */
package com.nordalix.mybus;

import android.content.Intent;
import android.view.View;

final class AboutClickListener implements View.OnClickListener {
    final MainTabHostActivity activity;

    AboutClickListener(final MainTabHostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        final Intent intent = new Intent();
        intent.setClass(activity, AboutActivity.class);
        activity.startActivityForResult(intent, 0x01);
    }
}
