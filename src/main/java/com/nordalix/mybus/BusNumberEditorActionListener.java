package com.nordalix.mybus;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * 输入框回车查询
 */
final class BusNumberEditorActionListener implements TextView.OnEditorActionListener {
    final BusNumberActivity activity;

    BusNumberEditorActionListener(final BusNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(final TextView v, final int actionId,
            final KeyEvent event) {
        // Only IME_NULL starts a search, which is the action id used for a hardware Enter key.
        // Returning false leaves the event to default handling.
        if (actionId == EditorInfo.IME_NULL)
            activity.searchBusNumber();
        return false;
    }
}
