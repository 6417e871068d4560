/*
 * On click, hides phoneInput's soft keyboard and then calls showContactPopup with 0. The keyboard
 * is closed before the popup is requested.
 */
package com.android.gifsep;

import android.view.View;

import com.android.gifsep.util.DeviceInfo;

final class KeyboardDismissClickListener implements View.OnClickListener {
    final MMSEditorActivityLong activity;

    KeyboardDismissClickListener(MMSEditorActivityLong activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        DeviceInfo.hideSoftInput(this.activity, this.activity.phoneInput);
        this.activity.showContactPopup(0);
    }
}
