/*
 * Toggles the settings dialog. The brightness bar is dismissed before the dialog is shown, while
 * closing the dialog leaves the bar untouched.
 */
package com.brinevik.plugin.view;

import android.view.View;

final class ComicSettingToggleClickListener implements View.OnClickListener {
	final ComicPlayerView view;

	ComicSettingToggleClickListener(ComicPlayerView view) {
		this.view = view;
	}

	public final void onClick(View v) {
		if (view.mComicSettingDialog.isShowing()) {
			view.mComicSettingDialog.dismiss();
		} else {
			view.dismissBrightnessbarLayout();
			view.mComicSettingDialog.show();
		}
	}
}
