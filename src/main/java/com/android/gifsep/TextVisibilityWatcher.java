/*
 * Text watcher that shows the activity's textFrameDot while the edited text is non-empty and hides
 * it otherwise.
 */
package com.android.gifsep;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class TextVisibilityWatcher implements TextWatcher {
    final MMSEditorActivity activity;

    TextVisibilityWatcher(MMSEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        if(s != null && s.length() > 0) {
            this.activity.textFrameDot.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the dot's layout space, so the views around it
            // don't shift.
            this.activity.textFrameDot.setVisibility(View.INVISIBLE);
        }

    }
}
