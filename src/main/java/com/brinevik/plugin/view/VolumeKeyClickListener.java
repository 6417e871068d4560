/*
 * Handles clicks on the volume-key switch in the comic settings dialog. When the picture-model
 * preference is off, the switch is forced off and a toast explains why. Otherwise the switch
 * flips. In both cases the dialog's callback, if set, gets the state read back from the dialog.
 */
package com.brinevik.plugin.view;

import android.view.View;

import com.brinevik.android.R;
import com.brinevik.android.help.SharedPreferencesHelp;
import com.brinevik.android.help.StringHelp;
import com.brinevik.android.utils.ToastUtil;

final class VolumeKeyClickListener implements View.OnClickListener {
	final ComicSettingDialog settingDialog;
	
	
	VolumeKeyClickListener(final ComicSettingDialog dialog) {
		this.settingDialog = dialog;
	}

	@Override
	public final void onClick(final View view) {
		if (!SharedPreferencesHelp.getPictureModelStatus()) {
			settingDialog
					.setSwitchStatus(ComicSettingDialog.SwitchType.VolumeKeySwitch, false);
			ToastUtil
					.displayToast(StringHelp
							.getResourcesString(R.string.toast_volumn_unavailable));
		} else {
			settingDialog
					.setSwitchStatus(
							ComicSettingDialog.SwitchType.VolumeKeySwitch,
                            !settingDialog.getSettingKeyStatus(ComicSettingDialog.SwitchType.VolumeKeySwitch));
		}
		// Reading the status back means the unavailable case reports false, not the value the user
		// tapped toward.
		if (settingDialog.mOnComicSettingCallbackListener != null) {
			settingDialog.mOnComicSettingCallbackListener
					.onSwitchStatusListener(
							ComicSettingDialog.SwitchType.VolumeKeySwitch,
                            settingDialog.getSettingKeyStatus(ComicSettingDialog.SwitchType.VolumeKeySwitch));
		}
	}
	
}
