/*
 * Loops while the view's mIsUpdateTime flag stays true, posting the current date string to the
 * view handler as a page-time update and then sleeping 60 seconds.
 */
package com.brinevik.plugin.view;

import com.brinevik.android.help.DateUtil;
import com.brinevik.android.help.PrintLog;
import com.brinevik.plugin.utils.PlayerActivityConstants;

/**
 * update time display once a minute
 * 
 */
final class ClockUpdateRunnable implements Runnable {
	final ComicPlayerView view;

	ClockUpdateRunnable(ComicPlayerView view) {
		this.view = view;
	}

	public final void run() {
		// The flag is checked once per pass, so clearing it can take up to a minute to end the
		// loop. An interrupt only cuts the current sleep short; the loop keeps running while the
		// flag holds.
		while (view.mIsUpdateTime) {
			String currentTime = DateUtil.getCurrentDate();
			view.sendHandleMessage(view.viewHandle,
					PlayerActivityConstants.UPDATE_MESSAGE_PAGE_TIME,
					currentTime);
			PrintLog.d("ComicPlayer", "currentTime--->" + currentTime);
			try {
				Thread.sleep(60000L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
