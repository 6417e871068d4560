/*
 * Toggles the brightness bar: it is dismissed when the view's mIsBrightnessShow flag is set and
 * shown otherwise.
 */
package com.brinevik.plugin.view;

import android.view.View;

final class ComicBrightnessToggleClickListener implements View.OnClickListener {
	final ComicPlayerView view;

	ComicBrightnessToggleClickListener(ComicPlayerView view) {
		this.view = view;
	}
	
	public final void onClick(View v) {
		if (view.mIsBrightnessShow) {
			view.dismissBrightnessbarLayout();
		} else {
			view.showBrightnessbarLayout();
		}
	}
}
