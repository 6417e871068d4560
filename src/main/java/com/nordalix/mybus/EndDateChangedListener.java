/*
 * Copies each date the end-date picker moves to into the shared LineDetail's lineExtra as
 * year-month-day text, which DateRangeConfirmListener parses later.
 */
package com.nordalix.mybus;

import android.widget.DatePicker;

import com.nordalix.mybus.defines.LineDetail;

final class EndDateChangedListener implements DatePicker.OnDateChangedListener {
    final ZhanZhanParamActivity activity;
    private final LineDetail callback;

    EndDateChangedListener(ZhanZhanParamActivity activity, LineDetail lineDetail) {
        super();
        this.activity = activity;
        this.callback = lineDetail;
    }

    @Override
    public final void onDateChanged(DatePicker datePicker, int year, int month, int day) {
        // DatePicker months are 0-based, so month index 2 is written as 3.
        this.callback.setLineExtra(new StringBuilder(String.valueOf(year)).append("-").append(month + 1).append("-").append(day).toString());
    }
}
