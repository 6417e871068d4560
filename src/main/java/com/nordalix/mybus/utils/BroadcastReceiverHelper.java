/*
 * Receiver bound to one SettingAlertPopup that, on the SettingAlert_EditChange action, reads the
 * three pickers back into the popup's working thresholds and refreshes the matching value texts.
 * register must be called with an action before any broadcast can arrive, and the popup
 * unregisters it when dismissed.
 */
package com.nordalix.mybus.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class BroadcastReceiverHelper extends BroadcastReceiver{
	final SettingAlertPopup popup;
	Context context = null;

	public BroadcastReceiverHelper(SettingAlertPopup popup, Context context) {
		super();
		this.popup = popup;
		this.context = context;
	}

	public final void register(String action) {
		IntentFilter filter = new IntentFilter();
		filter.addAction(action);
		context.registerReceiver(this, filter);
	}
	
	public void onReceive(final Context context, final Intent intent) {
		String action = intent.getAction();
		if (action.equals("SettingAlert_EditChange")) {

			// pickers changing
			popup.kmThresholdValue = Double.parseDouble(new String(popup.kmIntegerPicker.getValue() + "." + popup.kmDecimalPicker.getValue()));
			// An integer picker at 2 and a decimal picker at 5 build the string "2.5", which
			// parses to 2.5.
			popup.distanceValueText.setText(String.valueOf(popup.kmThresholdValue));
			
			popup.stationThresholdValue = popup.stationPicker.getValue();
			popup.stationValueText.setText(String.valueOf(popup.stationThresholdValue));
		}		
	}
}
