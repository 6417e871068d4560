package com.nordalix.mybus.ecard;

import android.widget.CompoundButton;

final class AutoRechargeCheckListener implements CompoundButton.OnCheckedChangeListener {
	final JxECardMainActivity activity;

	AutoRechargeCheckListener(JxECardMainActivity activity) {
		this.activity = activity;
	}

	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		this.activity.agreeChecked = isChecked;
	}
}
