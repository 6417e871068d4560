/*
 * Dispatches a tap in the settings list by the row's SettingItem key. Toggle rows flip a static
 * flag in AppUtil2 or BannerGallery and mirror it onto the row's checkbox. Action rows open a
 * dialog, a system screen, a picker or an update check. Every tap ends in ParamStore.saveParams,
 * so a flag change is persisted at once, and action rows that change nothing are saved too.
 */
package com.nordalix.mybus;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.BannerGallery;
import com.nordalix.mybus.defines.ParamStore;
import com.nordalix.mybus.utils.UpdateChecker;

import java.util.HashMap;

final class SettingItemClickListener implements AdapterView.OnItemClickListener {
    final SettingActivity activity;

    SettingItemClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onItemClick(final AdapterView<?> adapterView, final View view, final int id, final long i)
    {
        // Each list item is a map; its SettingItem value names the row. The comparisons below
        // match it exactly and case-sensitively.
        final String title = (
                (HashMap<String, Object>) activity.settingList.getItemAtPosition(id)
                ).get("SettingItem").toString();
        // Looked up in the tapped row itself, so the box updated is the one on screen. Only the
        // toggle branches use it.
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.setting_CheckBox);
        if (title.equals("BeginGPSOnStartApp")) {
            // Flips the flag, then writes the same value to the box, keeping the two equal: a
            // false flag becomes true and the box is ticked.
            AppUtil2.showNewsTip = ! AppUtil2.showNewsTip;
            checkBox.setChecked(AppUtil2.showNewsTip);
        }
        else if (title.equals("MapModeVector")) {
            AppUtil2.autoRefresh = ! AppUtil2.autoRefresh;
            checkBox.setChecked(AppUtil2.autoRefresh);
        }
        else if (title.equals("RingSetting")) {
            // Opens the ring-source dialog, whose choices RingtoneSettingClickListener handles.
            SettingActivity.showRingSourceDialog(activity);
        }
        else if (title.equals("NFCSetting")) {
            activity.startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
        }
        else if (title.equals("AutoStartOnBootup")) {
            AppUtil2.isPremium = ! AppUtil2.isPremium;
            checkBox.setChecked(AppUtil2.isPremium);
        }
        else if (title.equals("NeedTipNotOpenGPS")) {
            AppUtil2.showGpsTip = ! AppUtil2.showGpsTip;
            checkBox.setChecked(AppUtil2.showGpsTip);
        }
        else if (title.equals("CheckStationOnStartApp")) {
            AppUtil2.enableLocation = ! AppUtil2.enableLocation;
            checkBox.setChecked(AppUtil2.enableLocation);
        }
        else if (title.equals("DownLoadStation")) {
            // Only shows a confirmation prompt; this listener starts no sync itself.
            activity.showConfirmDialog("您确认开始同步站点及线路数据吗？");
        }
        else if (title.equals("RTRefreshInterval")) {
        	activity.showRefreshPicker();
        }
        else if (title.equals("AutoUseRemoteCollection")) {
            AppUtil2.enablePush = ! AppUtil2.enablePush;
            checkBox.setChecked(AppUtil2.enablePush);
        }
        else if (title.equals("AutoStartNewsServiceOnBootup")) {
            AppUtil2.enableCache = ! AppUtil2.enableCache;
            checkBox.setChecked(AppUtil2.enableCache);
        }
        else if (title.equals("DrawConnectionLine")) {
            AppUtil2.isDebug = ! AppUtil2.isDebug;
            checkBox.setChecked(AppUtil2.isDebug);
        }
        else if (title.equals("CheckVersion")) {
            // Constructing the checker is the whole action here. The instance, built with initTask
            // and three true flags, is kept in activity.loader.
            activity.loader = new UpdateChecker(activity, activity.initTask, true, true, true);
        }
        else if (title.equals("DisplayGalleryInMain")) {
            BannerGallery.hintShownFull = ! BannerGallery.hintShownFull;
            checkBox.setChecked(BannerGallery.hintShownFull);
        }
        else if (title.equals("DisplaySmallGallery")) {
            BannerGallery.hintShownCompact = ! BannerGallery.hintShownCompact;
            checkBox.setChecked(BannerGallery.hintShownCompact);
        }
        // Runs for every row, whichever branch matched, and also when none did.
        ParamStore.saveParams(activity);
    }
}
