/*
 * Dismisses the popup when a touch is released above the top of the setting_alert_layout panel; it
 * returns true, so it consumes every touch event.
 */
package com.nordalix.mybus.utils;

import android.view.MotionEvent;
import android.view.View;

import com.nordalix.mybus.R;

final class PopupTouchListener implements View.OnTouchListener {
	final SettingAlertPopup popup;
	
	PopupTouchListener(SettingAlertPopup popup) {
		this.popup = popup;
	}
	
	public final boolean onTouch(View v, MotionEvent event) {
		int wt = popup.contentView.findViewById(R.id.setting_alert_layout)
										.getTop();
		int ht = (int) event.getY();
		
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (ht < wt) {
				popup.dismiss();
			}
		}
		
		return true;
	}
}
