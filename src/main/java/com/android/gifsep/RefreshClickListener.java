/*
 * Click listener that hands every click to the activity's handleBackPress; the clicked view is not
 * used.
 */
package com.android.gifsep;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
    final MMSEditorActivityLong activity;

    RefreshClickListener(MMSEditorActivityLong activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.handleBackPress();
    }
}
