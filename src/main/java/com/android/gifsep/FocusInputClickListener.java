/*
 * On click, makes phoneInput focusable, gives it focus and then opens the soft keyboard for it.
 * Focus comes first so that the keyboard attaches to that field.
 */
package com.android.gifsep;

import android.view.View;

import com.android.gifsep.util.DeviceInfo;

final class FocusInputClickListener implements View.OnClickListener {
    final MMSEditorActivityLong activity;

    FocusInputClickListener(MMSEditorActivityLong activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.phoneInput.setFocusable(true);
        this.activity.phoneInput.setFocusableInTouchMode(true);
        this.activity.phoneInput.requestFocus();
        this.activity.phoneInput.findFocus();
        DeviceInfo.showSoftInput(this.activity, this.activity.phoneInput);
    }
}
