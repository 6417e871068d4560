/*
 * Reacts to the offline exit dialog's exit callback by having ComicPlayerView save its browsing
 * history.
 */
package com.brinevik.plugin.view;

final class OfflineExitListener implements PluginOfflineExitDialog.OnOfflineExitListener {
	final ComicPlayerView playerView;

	OfflineExitListener(ComicPlayerView comicPlayerView) {
		playerView = comicPlayerView;
	}

	@Override
	public final void onExitClickListener() {
		this.playerView.saveBrowsingHistory();
		
	}

}
