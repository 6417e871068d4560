/*
 * Click handler that forwards the clicked view to the activity's startSend without checks of its
 * own.
 */
package com.android.gifsep;

import android.view.View;

final class MmsSendButtonClickListener implements View.OnClickListener {
    final MMSEditorActivity activity;

    MmsSendButtonClickListener(MMSEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
       this.activity.startSend(v);
    }
}
