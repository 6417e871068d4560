/*
 * Flips the show-TuCao switch in the settings dialog, then passes its new status on to the
 * settings callback when one is registered.
 */
package com.brinevik.plugin.view;

import android.view.View;

final class TuCaoSwitchClickListener implements View.OnClickListener {
    final ComicSettingDialog dialog;

    TuCaoSwitchClickListener(ComicSettingDialog comicSettingDialog) {
        this.dialog = comicSettingDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.dialog.setSwitchStatus(ComicSettingDialog.SwitchType.ShowTuCaoSwitch, !this.dialog.getSettingKeyStatus(ComicSettingDialog.SwitchType.ShowTuCaoSwitch));
        if (this.dialog.mOnComicSettingCallbackListener == null) {
            return;
        }
        // The callback receives the status as stored after the toggle, read back from the dialog.
        this.dialog.mOnComicSettingCallbackListener.onSwitchStatusListener(ComicSettingDialog.SwitchType.ShowTuCaoSwitch, this.dialog.getSettingKeyStatus(ComicSettingDialog.SwitchType.ShowTuCaoSwitch));
    }
}
