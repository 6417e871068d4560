/*
 * Moves focus to the activity's end input on any touch. Returning false lets the touched view
 * still handle the event as usual.
 */
package com.nordalix.mybus;

import android.view.MotionEvent;
import android.view.View;

final class EndFieldFocusListener implements View.OnTouchListener {
    final ZhanZhanParamActivity activity;

    EndFieldFocusListener(ZhanZhanParamActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        this.activity.endInput.requestFocus();
        return false;
    }
}
