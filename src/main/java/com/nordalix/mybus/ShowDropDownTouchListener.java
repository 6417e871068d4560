/*
 * Any touch focuses the line field and opens its drop-down; returning false lets the touched view
 * still handle the event as usual.
 */
package com.nordalix.mybus;

import android.view.MotionEvent;
import android.view.View;

final class ShowDropDownTouchListener implements View.OnTouchListener {
    ShowDropDownTouchListener(AppointmentDetailActivity activity) {
        this.activity = activity;
    }

    public final boolean onTouch(View v, MotionEvent event) {
        activity.lineEdit.requestFocus();
        activity.lineEdit.showDropDown();
        return false;
    }

    final AppointmentDetailActivity activity;
}
