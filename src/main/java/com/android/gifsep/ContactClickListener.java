/*
 * Click handler that hides the soft keyboard over the phone field, then passes the clicked view to
 * the activity's contact selection.
 */
package com.android.gifsep;

import android.view.View;

import com.android.gifsep.util.DeviceInfo;

final class ContactClickListener implements View.OnClickListener {
    final MMSEditorActivity activity; 

    ContactClickListener(MMSEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
       DeviceInfo.hideSoftInput(this.activity, this.activity.phoneEdit);
       this.activity.selectContacts(v);
    }
}
