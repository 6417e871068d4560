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
        // On-screen keyboard actions and the hardware Enter key-down (IME_NULL) start a search.
        // Returning false leaves the event to default handling.
        if (actionId != EditorInfo.IME_NULL || (event != null && event.getAction() == KeyEvent.ACTION_DOWN))
            activity.searchBusNumber();
        return false;
    }
}
