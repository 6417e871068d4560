/*
 * Popup for editing alerts: whether to alert by stations remaining, by kilometres or both, the two
 * thresholds, and the alert type. Public static fields hold the committed settings; the
 * constructor copies them into per-popup working fields, and only the save button in
 * PopupClickListener copies the working values back. A BroadcastReceiverHelper registered for
 * SettingAlert_EditChange refreshes the working thresholds from the pickers, and dismiss
 * unregisters it. alertSummary turns the static settings into a one-line description.
 */
package com.nordalix.mybus.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nordalix.mybus.R;

public final class SettingAlertPopup extends PopupWindow {
	private BroadcastReceiverHelper editReceiver = null;
	
	/**
	 * Inflated alert_dialog layout; the touch listener reads the panel's top from it.
	 */
	View contentView;
	Activity activity;
	CheckBox distanceCheckBox, stationCheckBox;
	TextView distanceValueText, stationValueText;
	private RadioButton radioBoth, radioRing, radioVibrate, radioSilent;
	
	NumPicker stationPicker, kmIntegerPicker, kmDecimalPicker;
	private TextView kmUnitLabel;
	private Button saveButton;
	private RadioGroup alertRadioGroup;
	private TextView distanceLabel, stationLabel;
	
	/**
	 * Working values edited while the popup is open; they reach the static fields only on save.
	 */
	boolean stationAlertOn = true;
	boolean distanceAlertOn = false;
	int stationThresholdValue;
	double kmThresholdValue;
	private int initialAlertType = 3;
	
	public static boolean stationAlertEnabled = true;		// on/off states of alerts
	public static boolean distanceAlertEnabled = false;
	public static int stationThreshold = 1;		// thresholds of alerts
	public static double kmThreshold = 1.0;
	/**
	 * Codes: 0 ring plus vibrate, 1 ring, 2 vibrate, 3 silent, as the radio buttons and
	 * alertSummary use them.
	 */
	public static int alertType = 0;			// ring? vibrate?
	
	/**
	 * Shared by both checkboxes and the save button; it dispatches on view id.
	 */
	private View.OnClickListener clickListener =  new PopupClickListener(this);
	
	public SettingAlertPopup(Activity activity) {
		
		super(activity);
		this.activity = activity;
		
		LayoutInflater li = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = li.inflate(R.layout.alert_dialog, null);
		
		distanceCheckBox = (CheckBox)contentView.findViewById(R.id.setting_alert_distance_checkbox);
		stationCheckBox = (CheckBox)contentView.findViewById(R.id.setting_alert_station_checkbox);
		distanceValueText = (TextView)contentView.findViewById(R.id.setting_alert_distance_value);
		stationValueText = (TextView)contentView.findViewById(R.id.setting_alert_station_value);
		radioBoth = (RadioButton)contentView.findViewById(R.id.setting_alert_radio_both);
		radioRing = (RadioButton)contentView.findViewById(R.id.setting_alert_radio_ring);
		radioVibrate = (RadioButton)contentView.findViewById(R.id.setting_alert_radio_vibrate);
		radioSilent = (RadioButton)contentView.findViewById(R.id.setting_alert_radio_silent);
		
		stationPicker = (NumPicker)contentView.findViewById(R.id.setting_alert_station_picker);
		kmIntegerPicker = (NumPicker)contentView.findViewById(R.id.setting_alert_kmint_picker);
		kmDecimalPicker = (NumPicker)contentView.findViewById(R.id.setting_alert_kmdec_picker);
		kmUnitLabel = (TextView)contentView.findViewById(R.id.setting_alert_km_text);
		saveButton = (Button)contentView.findViewById(R.id.setting_alert_save_button);
		
		alertRadioGroup = (RadioGroup)contentView.findViewById(R.id.setting_alert_radio_group);
		distanceLabel = (TextView)contentView.findViewById(R.id.setting_alert_distance_text);
		stationLabel = (TextView)contentView.findViewById(R.id.setting_alert_station_text);
		
		
		// Starting from the committed settings means closing without saving leaves them unchanged.
		stationAlertOn = stationAlertEnabled;
		distanceAlertOn = distanceAlertEnabled;
		stationThresholdValue = stationThreshold;
		kmThresholdValue = kmThreshold;
		
		initialAlertType = alertType;
		
		
		// initialize the km picker
		kmIntegerPicker.resetStart();
		// The integer picker shows 1 only until the saved threshold overwrites it below.
		kmIntegerPicker.setValue(1);
		kmDecimalPicker.resetStart();
		kmDecimalPicker.setMaxToNine();		// tenths digit goes up to 9
		kmDecimalPicker.setValue(0);
		
		
		distanceCheckBox.setOnClickListener(clickListener);
		stationCheckBox.setOnClickListener(clickListener);
		saveButton.setOnClickListener(clickListener);

		stationCheckBox.setChecked(stationAlertOn);
		stationPicker.setValue(stationThresholdValue);
		stationValueText.setText(String.valueOf(stationThresholdValue));
		// The checkbox state decides whether the station picker and its texts start greyed out.
		if (stationAlertOn)
			enableStationControls();
		else
			disableStationControls();
		
		distanceCheckBox.setChecked(distanceAlertOn);
		distanceValueText.setText(String.valueOf(kmThresholdValue));
		// For kmThreshold 2.5 the integer picker gets 2 and the decimal picker gets (int)(25.0 -
		// 20) = 5.
		kmIntegerPicker.setValue((int)kmThresholdValue);
		kmDecimalPicker.setValue((int)(kmThresholdValue*10 - ((int)kmThresholdValue)*10));
		if (distanceAlertOn)
			enableDistanceControls();
		else
			disableDistanceControls();
		
		// select alert type
		switch (alertType) {
			case 0: 
				radioBoth.setChecked(true);
				break;
				
			case 1:
				radioRing.setChecked(true);
				break;
				
			case 2:
				radioVibrate.setChecked(true);
				break;
				
			case 3:
				radioSilent.setChecked(true);
				break;
				
			// Any other code checks no radio here.
			default:
				break;
		}
		

		// pre-defined settings of popup
		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);		
		setFocusable(true);
	    setAnimationStyle(R.style.PopupAnimation);

	    // Alpha 0 makes the background fully transparent, so only the inflated layout shows.
	    setBackgroundDrawable(new ColorDrawable(0x00FFFFFF));
	    
	    // Touches above the panel close the popup; see PopupTouchListener.
	    contentView.setOnTouchListener(new PopupTouchListener(this));

		// broadcast receiver
		try {
			// A registration failure is swallowed, and the popup then works without picker-driven
			// updates of the working thresholds.
			editReceiver = new BroadcastReceiverHelper(this, activity);
			editReceiver.register("SettingAlert_EditChange");			
		} catch (Exception e) {
		}
	}
	
	/**
	 * Reads only the static settings, so unsaved edits never show; any alertType other than 0, 1
	 * or 2 reads as silent. For alertType 1 with station alerts on at 2 stations and distance off,
	 * it returns the ring text followed by the station part for 2 stations.
	 */
	public static String alertSummary() {
		String summary = null;
		
		if (alertType == 0) {
			summary = "响铃+震动";
		} else if (alertType == 1) {
			summary = "响铃";			
		} else if (alertType == 2) {
			summary = "震动";			
		} else {
			summary = "静音";			
		}

		if (stationAlertEnabled) {
			summary += " / 距离" + stationThreshold + "站提醒";
		}
		if (distanceAlertEnabled) {
			summary += " / 距离" + kmThreshold + "公里提醒";
		}
		
		return summary;
	}

	/*
	 * Unregister the edit-change receiver before closing
	 */
	@Override
	public final void dismiss() {
		try {
			// Unregistering a receiver that was never registered throws; the exception is ignored
			// so super.dismiss still runs.
			activity.unregisterReceiver(editReceiver);
		} catch (Exception ignore) {
			
		}
		
		super.dismiss();
	}
	
	/**
	 * If no button is checked, alertType keeps its previous value; if several were checked, the
	 * last one in this order wins.
	 */
	public final void readAlertType() {
		if (radioBoth.isChecked()) {
			alertType = 0;
		}
		if (radioRing.isChecked()) {
			alertType = 1;
		}
		if (radioVibrate.isChecked()) {
			alertType = 2;
		}
		if (radioSilent.isChecked()) {
			alertType = 3;
		}
	}

	/**
	 * Called when the distance checkbox is ticked: enables both km pickers and gives the unit,
	 * value and label texts their active colours.
	 */
	public final void enableDistanceControls() {
		kmIntegerPicker.setEnabled(true);
		kmDecimalPicker.setEnabled(true);
		kmUnitLabel.setTextColor(activity.getResources().getColor(R.color.dialobo_title));
		distanceValueText.setTextColor(activity.getResources().getColor(R.color.dialobo_pressed));
		distanceLabel.setTextColor(activity.getResources().getColor(R.color.dialobo_title));
	}
	
	/**
	 * Reverse of enableDistanceControls: both pickers are disabled and all three texts take the
	 * normal colour.
	 */
	public final void disableDistanceControls() {
		kmIntegerPicker.setEnabled(false);
		kmDecimalPicker.setEnabled(false);
		kmUnitLabel.setTextColor(activity.getResources().getColor(R.color.dialobo_normal));
		distanceValueText.setTextColor(activity.getResources().getColor(R.color.dialobo_normal));
		distanceLabel.setTextColor(activity.getResources().getColor(R.color.dialobo_normal));
	}
	
	/**
	 * Station counterpart of the distance methods, covering one picker and two texts.
	 */
	public final void enableStationControls() {
		stationPicker.setEnabled(true);
		stationLabel.setTextColor(activity.getResources().getColor(R.color.dialobo_title));
		stationValueText.setTextColor(activity.getResources().getColor(R.color.dialobo_pressed));
	}
	
	public final void disableStationControls() {
		stationPicker.setEnabled(false);
		stationLabel.setTextColor(activity.getResources().getColor(R.color.dialobo_normal));
		stationValueText.setTextColor(activity.getResources().getColor(R.color.dialobo_normal));
	}
}
