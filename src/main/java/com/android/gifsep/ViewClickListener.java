/*
 * Click listener that passes the activity and the clicked view to the static
 * MMSEditorActivityLong.startSend.
 */
package com.android.gifsep;

import android.view.View;

final class ViewClickListener implements View.OnClickListener {
    final MMSEditorActivityLong activity;

    ViewClickListener(MMSEditorActivityLong activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MMSEditorActivityLong.startSend(this.activity, view);
    }
}
