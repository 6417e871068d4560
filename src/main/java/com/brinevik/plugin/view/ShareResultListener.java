/*
 * Receives share outcomes for the player. Only success is recorded, by setting ComicPlayerView's
 * mIsShareSuccess flag. Failure, cancel and dismiss do nothing.
 */
package com.brinevik.plugin.view;

import com.brinevik.plugin.utils.ShareUtils.onShareResultListener;

final class ShareResultListener implements onShareResultListener {
	final ComicPlayerView playerView;

	ShareResultListener(final ComicPlayerView comicPlayerView) {
		this.playerView = comicPlayerView;
	}

	@Override
	public final void shareFail() {
	}

	@Override
	public final void shareSuccess() {
		this.playerView.mIsShareSuccess = true;
	}

	@Override
	public final void shareCancel() {
	}

	@Override
	public final void onDismiss() {
	}

}
