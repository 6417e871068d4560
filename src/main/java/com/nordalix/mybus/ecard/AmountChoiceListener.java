package com.nordalix.mybus.ecard;

import android.widget.RadioGroup;

import com.nordalix.mybus.R;

final class AmountChoiceListener implements RadioGroup.OnCheckedChangeListener {
	final JxECardMainActivity activity;

	AmountChoiceListener(JxECardMainActivity activity) {
		this.activity = activity;
	}

	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (group.getCheckedRadioButtonId()) {
		case R.id.itemRadio0:
			this.activity.amountLayout.setVisibility(8);
			this.activity.fixedAmount = "50";
			this.activity.amountMode = 1;
			break;
		case R.id.itemRadio1:
			this.activity.amountLayout.setVisibility(8);
			this.activity.fixedAmount = "100";
			this.activity.amountMode = 2;
			break;
		case R.id.itemRadio2:
			this.activity.amountLayout.setVisibility(0);
			this.activity.amountMode = 3;
			break;
		default:
			break;
		}
	}
}
