/*
 * On click, closes the view's current dialog through dismissDialog and then opens the share
 * dialog.
 */
package com.brinevik.plugin.view;

import android.view.View;

final class ComicShareClickListener implements View.OnClickListener {
	final ComicPlayerView view;

	ComicShareClickListener(ComicPlayerView view) {
		this.view = view;
	}

	public final void onClick(View v) {
		view.dismissDialog();
		view.showShareDialog();
	}
}
