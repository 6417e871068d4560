/*
 * Passes MainTabHostActivity's pending newsItem to TitleTicker.handleItemClick with the argument
 * 5; when the item is null it does nothing.
 */
package com.nordalix.mybus;

import com.nordalix.mybus.defines.TitleTicker;

final class ShowPendingDialogRunnable implements Runnable {
	final MainTabHostActivity activity;

	ShowPendingDialogRunnable(MainTabHostActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		if (activity.newsItem != null)
			TitleTicker.handleItemClick(activity, activity.newsItem, 5);
	}
}
