/*
 * Turns the recharge-amount radio choice into the activity's shared amount and payType fields,
 * which MainRechargeHandler reads when it validates a submission.
 */
package com.nordalix.mybus.ecard;

import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.nordalix.mybus.R;

final class AmountCheckedListener implements OnCheckedChangeListener {
    final JxECardBigMainActivity activity;

    AmountCheckedListener(JxECardBigMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup r, int checkedId) {
        // Switches on the group's currently checked id, not on checkedId. Each fixed choice hides
        // the custom-amount row with View.GONE (8) and sets amount with payType 1 or 2.
        switch (r.getCheckedRadioButtonId()) {
            case R.id.jx_ecard_big_main_recharge_type_rbtn1 /*R.id.radio_50*/:
                this.activity.amountLayout.setVisibility(8);
                this.activity.amount = "50";
                this.activity.payType = 1;
                return;
            case R.id.jx_ecard_big_main_recharge_type_rbtn2 /*R.id.radio_100*/:
                this.activity.amountLayout.setVisibility(8);
                this.activity.amount = "100";
                this.activity.payType = 2;
                return;
            case R.id.jx_ecard_big_main_recharge_type_rbtn3 /*R.id.radio_more*/:
                // Shows the row with View.VISIBLE (0) and leaves amount unchanged, because for
                // payType 3 the value is read from amountInput.
                this.activity.amountLayout.setVisibility(0);
                this.activity.payType = 3;
                return;
            default:
                return;
        }
    }
}
