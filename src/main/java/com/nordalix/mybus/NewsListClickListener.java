/*
 * Click handler that opens NewsListActivity with an explicit intent and no extras; the clicked
 * view is ignored, so several views can share it.
 */
package com.nordalix.mybus;

import android.content.Intent;
import android.view.View;

final class NewsListClickListener implements View.OnClickListener {
    final MainTabHostActivity activity;

    NewsListClickListener(final MainTabHostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        final Intent intent = new Intent();
        intent.setClass(activity, NewsListActivity.class);
        activity.startActivity(intent);
    }
}
