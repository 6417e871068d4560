/*
 * Handles clicks in SettingAlertPopup by view id: each checkbox copies its state into the popup
 * and enables or disables its own controls, and the save button checks the input and commits it.
 * On save, at least one checkbox must be ticked and the km threshold must be nonzero; otherwise a
 * toast is shown and the popup stays open. When both checks pass, the working values become the
 * static settings, the radio choice is read, parameters are saved, the last alert target is reset
 * and an alert-type broadcast is sent before the popup closes.
 */
package com.nordalix.mybus.utils;

import android.view.View;
import android.widget.Toast;

import com.nordalix.mybus.R;
import com.nordalix.mybus.RTimeActivity;
import com.nordalix.mybus.BroadcastSender;
import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.ParamStore;

final class PopupClickListener implements View.OnClickListener {
	final SettingAlertPopup popup;
	
	PopupClickListener(SettingAlertPopup popup) {
		this.popup = popup;
	}
	
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.setting_alert_distance_checkbox:
			popup.distanceAlertOn = popup.distanceCheckBox.isChecked();
			if (popup.distanceCheckBox.isChecked()) {
				popup.enableDistanceControls();
			} else {
				popup.disableDistanceControls();
			}
			break;
			
		case R.id.setting_alert_station_checkbox:
			popup.stationAlertOn = popup.stationCheckBox.isChecked();
			if (popup.stationCheckBox.isChecked()) {
				popup.enableStationControls();
			} else {
				popup.disableStationControls();
			}
			break;
			
		case R.id.setting_alert_save_button:
			if (!popup.distanceCheckBox.isChecked() && !popup.stationCheckBox.isChecked()) {
				Toast.makeText(popup.activity, "至少要选择一种提醒方式", Toast.LENGTH_SHORT).show();
			} else if (popup.kmThresholdValue == 0f) {
				Toast.makeText(popup.activity, "公里数不能为0", Toast.LENGTH_SHORT).show();
			} else {
				SettingAlertPopup.distanceAlertEnabled = popup.distanceCheckBox.isChecked();
				SettingAlertPopup.stationAlertEnabled = popup.stationCheckBox.isChecked();
				SettingAlertPopup.stationThreshold = popup.stationThresholdValue;
				SettingAlertPopup.kmThreshold = popup.kmThresholdValue;
				// Must run before the alertType check below so that check sees the newly chosen
				// type.
				popup.readAlertType();
				
				// 'silent' was selected
				if (SettingAlertPopup.alertType == 3) {
					RTimeActivity.stopAlarm();
				}
				
				ParamStore.saveParams(popup.activity);
				RTimeActivity.lastAlertTarget = "-1";
				new BroadcastSender(popup.activity).broadcast(AppUtil2.alertTypeAction);
				
				popup.dismiss();
			}
			
			break;
			
		default:
			break;
		}
	}
}
