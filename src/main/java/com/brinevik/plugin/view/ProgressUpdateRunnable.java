/*
 * Advances the loading bar on a timer while mIsLoading holds. Each 250 ms pass posts the next
 * integer to the view handler.
 */
package com.brinevik.plugin.view;

import com.brinevik.android.help.PrintLog;
import com.brinevik.plugin.utils.PlayerActivityConstants;

/**
 * update loading progress
 * 
 */
final class ProgressUpdateRunnable implements Runnable {
	final ComicPlayerView view;

	ProgressUpdateRunnable(ComicPlayerView view) {
		this.view = view;
	}

	public final void run() {
		int progress = 0;
		while (view.mIsLoading) {
			// The counter stops three short of the bar's maximum and then clears mIsLoading
			// itself. With a maximum of 100, the values 0 to 96 are sent and the loop ends after
			// about 24 seconds.
			if (progress < view.mLoadingProgress.getMax() - 3) {
				view.sendHandleMessage(view.viewHandle,
						PlayerActivityConstants.UPDATE_LOADING_PROGRESSBAR,
						progress);
				progress = progress + 1;
			} else {
				view.mIsLoading = false;
			}
			PrintLog.d("ComicProgressBar", "progress--->" + progress);
			try {
				// 延迟250毫秒
				Thread.sleep(250);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

}
