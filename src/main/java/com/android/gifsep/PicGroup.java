package com.android.gifsep;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows subjectDot while the watched text is non-empty and hides it otherwise. INVISIBLE keeps
 * the dot's space in the layout.
 */
final class PicGroup implements TextWatcher {
    final MMSEditorActivity activity;

    PicGroup(MMSEditorActivity activity) {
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
            this.activity.subjectDot.setVisibility(View.VISIBLE);
        } else {
            this.activity.subjectDot.setVisibility(View.INVISIBLE);
        }
    }
}
