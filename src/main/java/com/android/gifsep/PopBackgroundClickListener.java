/*
 * Click handler that treats a tap on the popup background as a back action by calling the
 * activity's handleBack.
 */
package com.android.gifsep;

import android.view.View;

final class PopBackgroundClickListener implements View.OnClickListener {
    final MMSEditorActivity activity;

    PopBackgroundClickListener(MMSEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
       this.activity.handleBack();
    }
}
