/*
 * Checks a start and end date picked in a dialog before accepting them into the activity's custom
 * route. Both dates come as text from the shared LineDetail that the two date-changed listeners
 * keep up to date. A range under 30 days keeps the dialog open and posts message 12 to the
 * activity's handler. A long enough range closes the dialog, installs the LineDetail as
 * customRouteParam and refills the form.
 */
package com.nordalix.mybus;

import android.content.DialogInterface;
import android.os.Message;

import com.nordalix.mybus.defines.LineDetail;

import java.lang.reflect.Field;
import java.util.Calendar;

final class DateRangeConfirmListener implements DialogInterface.OnClickListener {
    final ZhanZhanParamActivity activity;
    /**
     * This is the same LineDetail the start and end date listeners write into, so it holds the
     * latest picked dates when the button is pressed.
     */
    private final LineDetail callback;

    DateRangeConfirmListener(ZhanZhanParamActivity activity, LineDetail lineDetail) {
        super();
        this.activity = activity;
        this.callback = lineDetail;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        LineDetail lineDetail = this.callback;
        // The text is year-month-day with a 1-based month, as StartDateChangedListener writes it,
        // so one is taken off for Calendar's 0-based month; text in any other shape makes parseInt
        // or the array index throw.
        String[] startParts = lineDetail.getLineColor().split("-");
        int startYear = Integer.parseInt(startParts[0]);
        int startMonth = Integer.parseInt(startParts[1]) - 1;
        int startDay = Integer.parseInt(startParts[2]);
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.set(startYear, startMonth, startDay);
        String[] endParts = lineDetail.getLineExtra().split("-");
        int endYear = Integer.parseInt(endParts[0]);
        int endMonth = Integer.parseInt(endParts[1]) - 1;
        int endDay = Integer.parseInt(endParts[2]);
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.set(endYear, endMonth, endDay);
        // 0x9A7EC800 is 2,592,000,000 ms, which is 30 × 24 × 3600 × 1000. Both calendars keep the
        // time of day that getInstance gave them, so the date parts make nearly all of the
        // difference.
        long startMillis = startCalendar.getTimeInMillis();
        // The end date must be at least 30 days after the start date
        if(endCalendar.getTimeInMillis() - startMillis < 0x9A7EC800L) {
            // Clearing mShowing makes dismiss() a no-op so the dialog stays open
            try {
                Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
                field.setAccessible(true);
                field.set(dialog, false);
                dialog.dismiss();
            }
            catch(Exception exception) {
                exception.printStackTrace();
            }
            Message message = this.activity.resultHandler.obtainMessage(12);
            this.activity.resultHandler.sendMessage(message);
            return;
        }
        try {
            Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
            field.setAccessible(true);
            field.set(dialog, true);
            dialog.dismiss();
        }
        catch(Exception exception) {
            exception.printStackTrace();
        }
        // The LineDetail is stored only after the range passes, so a rejected range leaves
        // customRouteParam unchanged.
        this.activity.customRouteParam = lineDetail;
        ZhanZhanParamActivity.fillCustomForm(this.activity, this.activity.customRouteParam);
    }
}
