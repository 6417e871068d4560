package com.nordalix.mybus;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * Runs a line search when actionId is 0, which is EditorInfo.IME_NULL, the value used for the
 * Enter key. Returning false keeps the default editor handling.
 */
final class SubmitEditorActionListener implements TextView.OnEditorActionListener {
    SubmitEditorActionListener(AppointmentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == 0) {
            AppointmentDetailActivity.searchLines(activity);
        }
        return false;
    }

    final AppointmentDetailActivity activity;
}
