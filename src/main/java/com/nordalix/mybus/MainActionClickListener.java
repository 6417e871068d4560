/*
 * Click handler that forwards every click to showAccountMenu on the stored activity, ignoring
 * which view was clicked.
 */
package com.nordalix.mybus;

import android.view.View;

final class MainActionClickListener implements View.OnClickListener {
    final MainTabHostActivity activity;

    MainActionClickListener(final MainTabHostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        activity.showAccountMenu();
    }
}
