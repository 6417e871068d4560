/*
 * Checkbox listener that copies the box's checked state into activity.loaded; while that flag is
 * true, a route click skips the GPS prompt even when GPS is off.
 */
package com.nordalix.mybus.zuoche;

import android.widget.CheckBox;
import android.widget.CompoundButton;

final class ZuoCheJiangLiCheckListener implements
        CompoundButton.OnCheckedChangeListener {
    final ZuoCheJiangLiActivity activity;
    private final CheckBox box;

    ZuoCheJiangLiCheckListener(ZuoCheJiangLiActivity activity, CheckBox box) {
        this.activity = activity;
        this.box = box;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.loaded = box.isChecked();
    }
}
