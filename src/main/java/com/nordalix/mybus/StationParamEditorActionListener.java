/*
 * Starts the station search when the keyboard action id is 0. It returns false so the editor's
 * default handling still runs.
 */
package com.nordalix.mybus;

import android.view.KeyEvent;
import android.widget.TextView;

final class StationParamEditorActionListener implements TextView.OnEditorActionListener {
    final StationParamActivity activity;

    StationParamEditorActionListener(StationParamActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event)
    {
        // 0 is the value of both EditorInfo.IME_NULL and IME_ACTION_UNSPECIFIED.
        if (actionId == 0) {
            activity.searchInput();
        }
        return false;
    }
}
