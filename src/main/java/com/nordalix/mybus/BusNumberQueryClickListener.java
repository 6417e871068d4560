/*
 * Click listener that forwards any click on its view to the activity's startVoiceInput, whichever
 * view was clicked.
 */
package com.nordalix.mybus;

import android.view.View;

final class BusNumberQueryClickListener implements View.OnClickListener {
    final BusNumberActivity activity;

    BusNumberQueryClickListener(final BusNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        activity.startVoiceInput();
    }
}
