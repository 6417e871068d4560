/*
 * Click handler that asks the player view to save the browsing history on each click.
 */
package com.brinevik.plugin.view;

import android.view.View;

final class ComicSaveHistoryClickListener implements View.OnClickListener {
	final ComicPlayerView view;

	ComicSaveHistoryClickListener(ComicPlayerView view) {
		this.view = view;
	}

	public final void onClick(View v) {
		view.saveBrowsingHistory();
	}
}
