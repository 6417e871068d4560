/*
 * Copies the agreement checkbox state into agreeChecked, which PaymentDialogClickListener reads
 * when it decides whether to send the enroll request.
 */
package com.nordalix.mybus.ecard;

import android.widget.CompoundButton;

final class AutoRechargeCheckListener implements CompoundButton.OnCheckedChangeListener {
	final JxEcardMainActivity activity;

	AutoRechargeCheckListener(JxEcardMainActivity activity) {
		this.activity = activity;
	}

	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		this.activity.agreeChecked = isChecked;
	}
}
