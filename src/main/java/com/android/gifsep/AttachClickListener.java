/*
 * Click handler that hides the soft keyboard over the activity's phone field, then opens the
 * contacts popup with argument 0.
 */
package com.android.gifsep;

import android.view.View;

import com.android.gifsep.util.DeviceInfo;

final class AttachClickListener implements View.OnClickListener {
    final MMSEditorActivity activity;

    AttachClickListener(MMSEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        DeviceInfo.hideSoftInput(this.activity, this.activity.phoneEdit);
        this.activity.showContactsPopup(0);
    }
}
