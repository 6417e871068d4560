/*
 * Updates a dot view on MMSEditorActivityLong after every edit of the watched text, based on
 * whether any text remains. beforeTextChanged and onTextChanged do nothing.
 */
package com.android.gifsep;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows subjectDot only when the text is non-empty, and hides it (INVISIBLE) otherwise.
 */
final class ClearButtonVisibilityWatcher implements TextWatcher {
    final MMSEditorActivityLong activity;

    ClearButtonVisibilityWatcher(MMSEditorActivityLong activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // A null Editable counts as empty. INVISIBLE keeps the dot's layout space, so the
        // surrounding views do not shift when it toggles.
        if (editable == null || editable.length() <= 0) {
            this.activity.subjectDot.setVisibility(View.INVISIBLE);
        } else {
            this.activity.subjectDot.setVisibility(View.VISIBLE);
        }
    }
}
