/*
 * Clicking the view focuses the line input and opens its suggestion drop-down.
 */
package com.nordalix.mybus;

import android.view.View;

final class ShowDropDownClickListener implements View.OnClickListener {
    ShowDropDownClickListener(AppointmentDetailActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        activity.lineEdit.requestFocus();
        activity.lineEdit.showDropDown();
    }

    final AppointmentDetailActivity activity;
}
