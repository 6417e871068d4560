/*
 * Click listener that closes phoneInput's soft keyboard and then passes the clicked view to the
 * activity's selectContacts.
 */
package com.android.gifsep;

import android.view.View;

import com.android.gifsep.util.DeviceInfo;

final class SelectContactsClickListener implements View.OnClickListener {
    final MMSEditorActivityLong activity;

    SelectContactsClickListener(MMSEditorActivityLong activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        DeviceInfo.hideSoftInput(this.activity, this.activity.phoneInput);
        this.activity.selectContacts(view);
    }
}
