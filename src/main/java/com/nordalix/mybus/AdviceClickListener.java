/*
 * Click handler that starts AdviceActivity from the host activity with a plain explicit intent,
 * expecting no result back, unlike the about screen's listener.
 */
package com.nordalix.mybus;

import android.content.Intent;
import android.view.View;

final class AdviceClickListener implements View.OnClickListener {
    final MainTabHostActivity activity;

    AdviceClickListener(final MainTabHostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        final Intent intent = new Intent();
        intent.setClass(activity, AdviceActivity.class);
        activity.startActivity(intent);
    }
}
