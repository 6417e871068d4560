/*
 * Runnable that launches AdviceActivity from the host activity, setting launch flags on the intent
 * first, unlike the plain click listener.
 */
package com.nordalix.mybus;

import android.content.Intent;

final class AdviceLaunchTask implements Runnable {
    final MainTabHostActivity activity;

    AdviceLaunchTask(final MainTabHostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        final Intent intent = new Intent();
        intent.setFlags(335544320);
        intent.setClass(activity, AdviceActivity.class);
        activity.startActivity(intent);
    }
}
