/*
 * Handles a tap on a catalogue entry: the chosen content id goes to ComicPlayerView's
 * catalogueChapter only when a network is available, otherwise a toast asks the user to check the
 * connection.
 */
package com.brinevik.plugin.view;

import com.brinevik.android.utils.ToastUtil;
import com.brinevik.plugin.utils.NetworkUtils;

final class ComicCatalogueItemClickListener implements CustomCatalogueListDialog.OnItemClickCallbackListener {
	final ComicPlayerView playerView;

	ComicCatalogueItemClickListener(ComicPlayerView comicPlayerView) {
		playerView = comicPlayerView;
	}

	@Override
	public final void onItemCallbackListener(String contentId) {
		if (!NetworkUtils.isNetworkAvailable()) {
			ToastUtil.displayToast("网络还没连接呢，请检查网络~");
			return;
		} else  {
			this.playerView.catalogueChapter(contentId);
			return;
		}
					
	}

}
