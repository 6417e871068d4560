/*
 * Starts the activity's voice input on any click of the attached view; which view was clicked is
 * not checked.
 */
package com.nordalix.mybus;

import android.view.View;

final class StationParamPrimaryClickListener implements View.OnClickListener {
    final StationParamActivity activity;

    StationParamPrimaryClickListener(StationParamActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.startVoiceInput();
    }
}
