/*
 * Copies each date the start-date picker moves to into the shared LineDetail's lineColor as
 * year-month-day text, which DateRangeConfirmListener parses later.
 */
package com.nordalix.mybus;

import android.widget.DatePicker;

import com.nordalix.mybus.defines.LineDetail;

final class StartDateChangedListener implements DatePicker.OnDateChangedListener {
    final ZhanZhanParamActivity activity;
    private final LineDetail callback;

    StartDateChangedListener(ZhanZhanParamActivity activity, LineDetail lineDetail) {
        super();
        this.activity = activity;
        this.callback = lineDetail;
    }

    @Override
    public final void onDateChanged(DatePicker datePicker, int year, int month, int day) {
        // DatePicker months are 0-based, so month index 0 is written as 1.
        this.callback.setLineColor(new StringBuilder(String.valueOf(year)).append("-").append(month + 1).append("-").append(day).toString());
    }
}
