/*
 * Click handler that opens NewFunsDemoActivity, building the explicit intent in its constructor
 * rather than through setClass as the other launch listeners do.
 */
package com.nordalix.mybus;

import android.content.Intent;
import android.view.View;

final class DemoClickListener implements View.OnClickListener {
    final MainTabHostActivity activity;

    DemoClickListener(final MainTabHostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        final Intent intent = new Intent(activity, NewFunsDemoActivity.class);
        activity.startActivity(intent);
    }
}
