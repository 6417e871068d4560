/*
 * Focus-change listener for the bus-number screen that keeps the BusNumberActivity it was built
 * with.
 */
package com.nordalix.mybus;

import android.view.View;

final class BusNumberFocusListener implements View.OnFocusChangeListener {
    final BusNumberActivity activity;

    BusNumberFocusListener(final BusNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(final View v, final boolean hasFocus) {
    }
}
