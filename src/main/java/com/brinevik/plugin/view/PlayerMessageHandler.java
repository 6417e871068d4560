/*
 * Applies player UI updates posted as messages: what picks the update and obj carries its value,
 * which goes into ComicPlayerView's labels, seek bar or loading bar. The handler runs on the
 * Looper of the thread that builds it, which must be the UI thread for these view writes.
 */
package com.brinevik.plugin.view;

import android.os.Handler;
import android.os.Message;

import com.brinevik.plugin.utils.PlayerActivityConstants;

final class PlayerMessageHandler extends Handler {
	final ComicPlayerView playerView;

	PlayerMessageHandler(final ComicPlayerView comicPlayerView) {
		this.playerView = comicPlayerView;
	}

	@Override
	public final void handleMessage(Message message) {
		// The message codes are distinct from the codes TipMessageHandler uses. Unknown codes are
		// ignored. Every handled code except SHOW_RELOAD expects an Integer or String in obj.
		switch (message.what) {
		default:
			return;
		// The response time is recorded before analySuccess runs.
		case PlayerActivityConstants.ANALY_SUCCESS:
			this.playerView.setBaseStaticsticsResponseTime();
			this.playerView.analySuccess((Integer) message.obj);
			return;
		case PlayerActivityConstants.UPDATE_MESSAGE_PAGE_TIME:
			this.playerView.mMessageTime.setText((String) message.obj);
			return;
		// obj is one Integer used three times; e.g. 3 is formatted by getPageNumber for both page
		// labels and set unformatted as seek bar progress.
		case PlayerActivityConstants.UPDATE_PAGE:
			this.playerView.cancelLimitPage();
			this.playerView.mPageNumberTextView
					.setText(this.playerView
							.getPageNumber(((Integer) message.obj).intValue()));
			this.playerView.mMessagePage.setText(this.playerView
					.getPageNumber(((Integer) message.obj)
							.intValue()));
			this.playerView.mPreviewSeekBar
					.setProgress(((Integer) message.obj).intValue());
			return;
		case PlayerActivityConstants.SHOW_RELOAD:
		    this.playerView.handleReload();
			return;
			
		// A value of 42 sets progress 42 and the label "42%".
		case PlayerActivityConstants.UPDATE_LOADING_PROGRESSBAR:
			this.playerView.mLoadingProgress
			.setProgress(((Integer) message.obj)
					.intValue());
			this.playerView.mLoadingPercentTextView
			.setText((Integer) message.obj + "%");
			return;
		}
	}
	
}
