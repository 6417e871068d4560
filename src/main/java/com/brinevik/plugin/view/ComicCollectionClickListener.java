/*
 * Disables the collect button on each click. It then adds a collection when mIsCollection is 0 and
 * deletes it for any other value.
 */
package com.brinevik.plugin.view;

import android.view.View;

final class ComicCollectionClickListener implements View.OnClickListener {
	final ComicPlayerView view;

	ComicCollectionClickListener(ComicPlayerView view) {
		this.view = view;
	}

	public final void onClick(View v) {
		view.mCollectImageView.setEnabled(false);
		if (view.mIsCollection == 0) {
			view.addCollection();
		} else {
			view.deleteCollection();
		}
	}
}
