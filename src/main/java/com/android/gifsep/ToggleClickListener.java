/*
 * Click handler that shows the handles and marks the activity dragged, but only when the bottom
 * middle handle isn't already visible.
 */
package com.android.gifsep;

import android.view.View;

final class ToggleClickListener implements View.OnClickListener {
    final MMSEditorActivity activity;

    ToggleClickListener(MMSEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if(this.activity.bottomMiddleHandle.getVisibility() != View.VISIBLE) {
            this.activity.showHandles();
            this.activity.markDragged();
        }

    }
}
