/*
 * Click handler that delegates to the static MainTabHostActivity.openCustomBus with the stored
 * activity; the clicked view is not used.
 */
package com.nordalix.mybus;

import android.view.View;

final class StaticActionClickListener implements View.OnClickListener {
    final MainTabHostActivity activity;

    StaticActionClickListener(final MainTabHostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        MainTabHostActivity.openCustomBus(activity);
    }
}
