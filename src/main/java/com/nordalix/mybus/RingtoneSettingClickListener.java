/*
 * Handles a choice in the ring-source dialog. Position 0 picks a system ringtone, 1 picks any
 * audio file through a content chooser, and 2 clears the stored value. The dialog is dismissed for
 * every position, including ones outside 0 to 2.
 */
package com.nordalix.mybus;

import android.content.Intent;
import android.media.RingtoneManager;
import android.view.View;
import android.widget.AdapterView;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.CustomDialogBuilder;
import com.nordalix.mybus.defines.ParamStore;
import com.nordalix.mybus.defines.DisplayDefaults;

final class RingtoneSettingClickListener implements AdapterView.OnItemClickListener {
    final SettingActivity activity;
    private final CustomDialogBuilder callback;

    RingtoneSettingClickListener(SettingActivity activity, CustomDialogBuilder dialog)
    {
        this.activity = activity;
        this.callback = dialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (position == 0) {
            Intent pickerIntent = new Intent("android.intent.action.RINGTONE_PICKER");
            pickerIntent.putExtra("android.intent.extra.ringtone.SHOW_DEFAULT", true);
            // Type 1 is RingtoneManager.TYPE_RINGTONE; the picker offers the default entry and
            // hides the silent one.
            pickerIntent.putExtra("android.intent.extra.ringtone.TYPE", 1);
            pickerIntent.putExtra("android.intent.extra.ringtone.DEFAULT_URI", RingtoneManager.getDefaultUri(1));
            pickerIntent.putExtra("android.intent.extra.ringtone.SHOW_SILENT", false);
            Intent chooser = Intent.createChooser(pickerIntent, "选择铃声");
            // The result returns to SettingActivity under request code MARGIN_XLARGE. The file
            // chooser below uses MARGIN_XLARGE + 1, so the two results carry distinct codes.
            activity.startActivityForResult(chooser, DisplayDefaults.MARGIN_XLARGE);
        } else if (position == 1) {
            Intent contentIntent = new Intent("android.intent.action.GET_CONTENT");
            contentIntent.setType("audio/*");
            Intent chooser = Intent.createChooser(contentIntent, "选择铃声");
            activity.startActivityForResult(chooser, DisplayDefaults.MARGIN_XLARGE + 1);
        } else if (position == 2) {
            // Only this choice persists at once. The pickers return their result later, so nothing
            // is saved here for them.
            AppUtil2.lastQueryText = "";
            ParamStore.saveParams(activity);
        }
        callback.dismiss();
    }
}
