/*
 * Runnable that calls MainTabHostActivity.refreshSideMenu on the stored activity whenever it is
 * run or posted.
 */
package com.nordalix.mybus;

final class DelayedRefreshTask implements Runnable {
    final MainTabHostActivity activity;

    DelayedRefreshTask(final MainTabHostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MainTabHostActivity.refreshSideMenu(activity);
    }
}
