/*
 * Connects the offline-to-online dialog back to ComicPlayerView. Confirming passes the play
 * request and opus info unchanged to handleOnPlay. Cancelling clears both the next- and
 * previous-content loading flags, then closes the shared progress dialog.
 */
package com.brinevik.plugin.view;

import com.melvenia.business.plugin.PlayHelper$PlayRequest;
import com.brinevik.android.utils.ProgressDialogHelp;
import com.brinevik.plugin.model.WatchOpusInfo;

final class OfflineToOnlineListener implements PluginOfflineToOnlineDialog$OnOfflineToOnlineListener{
	final ComicPlayerView playerView;

	OfflineToOnlineListener(ComicPlayerView comicPlayerView)
	{
		super();
		playerView = comicPlayerView;
	}

	@Override
	public final void onCancelClickListener() {
		this.playerView.mIsLoadingNextContent = false;
		this.playerView.mIsLoadingPrevContent = false;
		ProgressDialogHelp.dismissProgressDialog();
		
	}

	@Override
	public final void onConfirmClickListener(PlayHelper$PlayRequest playRequest,
			WatchOpusInfo watchOpusInfo) {
		this.playerView.handleOnPlay(playRequest,
				watchOpusInfo);
		
	}


}
