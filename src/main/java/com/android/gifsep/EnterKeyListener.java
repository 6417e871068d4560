/*
 * Hides the soft keyboard for subjectEdit whenever Enter is reported, on both press and release.
 */
package com.android.gifsep;

import android.view.KeyEvent;
import android.view.View;

import com.android.gifsep.util.DeviceInfo;

final class EnterKeyListener implements View.OnKeyListener {
    final MMSEditorActivity activity;

    EnterKeyListener(MMSEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            DeviceInfo.hideSoftInput(this.activity, this.activity.subjectEdit);
        }
        // Returning false leaves the event unconsumed, so the view still handles Enter normally.
        return false;
    }
}
