/*
 * Maps the amount radio buttons onto the main activity's state. The two fixed choices set
 * defaultAmount and hide the custom amount layout, and the third choice shows that layout so an
 * amount can be typed.
 */
package com.nordalix.mybus.ecard;

import android.widget.RadioGroup;

import com.nordalix.mybus.R;

final class AmountChoiceListener implements RadioGroup.OnCheckedChangeListener {
	final JxEcardMainActivity activity;

	AmountChoiceListener(JxEcardMainActivity activity) {
		this.activity = activity;
	}

	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (group.getCheckedRadioButtonId()) {
		case R.id.itemRadio0:
			// 8 is View.GONE and 0 is View.VISIBLE.
			this.activity.moneyLayout.setVisibility(8);
			this.activity.defaultAmount = "50";
			// rechargeType 1 and 2 stand for the fixed 50 and 100 amounts.
			this.activity.rechargeType = 1;
			break;
		case R.id.itemRadio1:
			this.activity.moneyLayout.setVisibility(8);
			this.activity.defaultAmount = "100";
			this.activity.rechargeType = 2;
			break;
		case R.id.itemRadio2:
			this.activity.moneyLayout.setVisibility(0);
			// defaultAmount keeps its earlier value here, because MainMessageHandler reads the
			// typed field when rechargeType is 3.
			this.activity.rechargeType = 3;
			break;
		default:
			break;
		}
	}
}
