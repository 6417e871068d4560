/*
 * Applies switch changes from the comic settings dialog. The page-message switch shows or hides
 * ComicPlayerView's page-message layout. Two other switch types each set a static ReaderConfig
 * flag to the new state.
 */
package com.brinevik.plugin.view;

import com.android.reader.config.ReaderConfig;

final class ComicSettingSwitchListener implements ComicSettingDialog.OnComicSettingCallbackListener {
	final ComicPlayerView playerView;

	ComicSettingSwitchListener(final ComicPlayerView comicPlayerView) {
		this.playerView = comicPlayerView;
	}

	@Override
	public final void onSwitchStatusListener(final ComicSettingDialog.SwitchType type,
			final boolean enableFunction) {
		// Each branch copies enableFunction straight into its target, so repeated calls with the
		// same value change nothing. Switch types not tested here are ignored.
		if (type == ComicSettingDialog.SwitchType.VolumeKeySwitch) {
			if (enableFunction == true) {
				ReaderConfig.isShowBattery = true;
			} else {
				ReaderConfig.isShowBattery = false;
			}
		} else if (type == ComicSettingDialog.SwitchType.ShowPageMessageSwitch) {
			if (enableFunction == true) {
				this.playerView.showPageMessageLayout();
			} else {
				this.playerView.dismissPageMessageLayout();
			}
		} else if (type == ComicSettingDialog.SwitchType.LeftHandModelSwitch) {
			if (enableFunction == true) {
				ReaderConfig.isNightMode = true;
			} else {
				ReaderConfig.isNightMode = false;
			}
		}

	}
}
