/*
 * Toggles the left-hand mode switch in the settings dialog and reports the new status to the
 * settings callback, if one is set.
 */
package com.brinevik.plugin.view;

import android.view.View;

final class LeftHandSwitchClickListener implements View.OnClickListener {
    final ComicSettingDialog dialog;

    LeftHandSwitchClickListener(ComicSettingDialog comicSettingDialog) {
        this.dialog = comicSettingDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.dialog.setSwitchStatus(ComicSettingDialog.SwitchType.LeftHandModelSwitch, !this.dialog.getSettingKeyStatus(ComicSettingDialog.SwitchType.LeftHandModelSwitch));
        if (this.dialog.mOnComicSettingCallbackListener == null) {
            return;
        }
        // The status is read back after setting, so the callback gets whatever the dialog stored
        // rather than the requested value.
        this.dialog.mOnComicSettingCallbackListener.onSwitchStatusListener(ComicSettingDialog.SwitchType.LeftHandModelSwitch, this.dialog.getSettingKeyStatus(ComicSettingDialog.SwitchType.LeftHandModelSwitch));
    }
}
