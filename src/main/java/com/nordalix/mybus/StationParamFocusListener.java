/*
 * Receives focus changes of the attached view; the body is empty, so a focus change does nothing
 * here.
 */
package com.nordalix.mybus;

import android.view.View;

final class StationParamFocusListener implements View.OnFocusChangeListener {
    final StationParamActivity activity;

    StationParamFocusListener(StationParamActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
    }
}
