/*
 * Copies the enable switch into the appointment and relabels the switch. Checked stores count 0
 * and the label "开通"; unchecked stores count 1 and the label "停用".
 */
package com.nordalix.mybus;

import android.widget.CompoundButton;

final class EnableSwitchListener implements CompoundButton.OnCheckedChangeListener {
    EnableSwitchListener(AppointmentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The stored value is the inverse of isChecked: 0 when the switch is on and 1 when it is
        // off.
        int v = 0;
        if (isChecked) {
            v = 0;
        } else {
            v = 1;
        }
        activity.appointment.setCount(v);
        if (isChecked) {
            activity.enableCheckBox.setText("开通");
        } else {
            activity.enableCheckBox.setText("停用");
        }
    }

    final AppointmentDetailActivity activity;
}
