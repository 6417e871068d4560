/*
 * Click handler that calls the player view's setScreenStatus with true on each click.
 */
package com.brinevik.plugin.view;

import android.view.View;

final class ComicScreenStatusClickListener implements View.OnClickListener {
	final ComicPlayerView view;

	ComicScreenStatusClickListener(ComicPlayerView view) {
		this.view = view;
	}

	public final void onClick(View v) {
		view.setScreenStatus(true);
	}
}
