/*
 * Click handler that passes each click on to the player view as setBrightnessModel(true).
 */
package com.brinevik.plugin.view;

import android.view.View;

final class ComicBrightnessModeClickListener implements View.OnClickListener {
	final ComicPlayerView view;

	ComicBrightnessModeClickListener(ComicPlayerView view) {
		this.view = view;
	}

	public final void onClick(View v) {
		view.setBrightnessModel(true);
	}
}
