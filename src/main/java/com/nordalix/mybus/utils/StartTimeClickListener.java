package com.nordalix.mybus.utils;

import android.content.Intent;
import android.view.View;

import com.nordalix.mybus.R;

/**
 * NumPicker 的加减按钮：值在 startValue 与 maxValue 之间加减一，随后广播
 * "SettingAlert_EditChange"，提醒设置弹出框据此读取各选择器的值。
 */
final class StartTimeClickListener implements View.OnClickListener {
	final NumPicker picker;

	StartTimeClickListener(NumPicker picker) {
		this.picker = picker;
	}

	@Override
	public final void onClick(View v) {
		int value = picker.getValue();
		if (v.getId() == R.id.numpicker_increase_button) {
			if (value < picker.maxValue) {
				value++;
			}
		} else if (value > picker.startValue) {
			value--;
		}
		picker.setValue(value);
		picker.context.sendBroadcast(new Intent("SettingAlert_EditChange"));
	}
}
