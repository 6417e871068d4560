/*
 * When ReaderConfig.useAltKey is set, switches the view's watch mode. Otherwise it shows the
 * comic_toast_only_picture toast and changes nothing.
 */
package com.brinevik.plugin.view;

import android.view.View;

import com.android.reader.config.ReaderConfig;

import com.brinevik.android.R;
import com.brinevik.android.help.StringHelp;
import com.brinevik.android.utils.ToastUtil;

final class ComicWatchModeClickListener implements View.OnClickListener {
	final ComicPlayerView view;

	ComicWatchModeClickListener(ComicPlayerView view) {
		this.view = view;
	}

	public final void onClick(View v) {
		if (ReaderConfig.useAltKey) {
			view.setWathcModel(true);

			// If the volume-key switch is on, it is turned off, ReaderConfig.isShowBattery is
			// cleared and a toast explains the change. If the switch is already off, nothing else
			// happens.
			if (view.mComicSettingDialog
					.getSwitchIsOpen(ComicSettingDialog.SwitchType.VolumeKeySwitch)) {
				view.mComicSettingDialog.setSwitchStatus(
						ComicSettingDialog.SwitchType.VolumeKeySwitch, false);
				ReaderConfig.isShowBattery = false;
				ToastUtil.displayToast(StringHelp
						.getResourcesString(R.string.toast_volumn_unavailable));
			}

		} else {
			ToastUtil.displayToast(R.string.comic_toast_only_picture);
		}
	}
}
