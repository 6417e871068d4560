/*
 * Click handler that calls openBusNumber on the stored activity for every click, ignoring the
 * clicked view.
 */
package com.nordalix.mybus;

import android.view.View;

final class TabActionClickListener implements View.OnClickListener {
    final MainTabHostActivity activity;

    TabActionClickListener(final MainTabHostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        activity.openBusNumber();
    }
}
