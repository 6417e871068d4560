/*
 * Keeps subjectEdit at no more than 12 characters. After a change that goes past 12, it keeps the
 * first 12, puts the cursor back and shows a short toast.
 */
package com.android.gifsep;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.Toast;

final class TitleLengthWatcher implements TextWatcher {
    final MMSEditorActivityLong activity;

    TitleLengthWatcher(MMSEditorActivityLong activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // The text is read from subjectEdit itself, not from the charSequence argument.
        Editable text = this.activity.subjectEdit.getText();
        if (text.length() > 12) {
            int selectionEnd = Selection.getSelectionEnd(text);
            String substring = text.toString().substring(0, 12);
            this.activity.subjectEdit.setText(substring);
            text = this.activity.subjectEdit.getText();
            // The old cursor is clamped to the new length, so a cursor at 14 moves to 12. If this
            // watcher is on subjectEdit, the setText above re-enters, but 12 characters pass the
            // check.
            if (selectionEnd > text.length()) {
                selectionEnd = text.length();
            }
            Selection.setSelection(text, selectionEnd);
            Toast.makeText(this.activity, "主题最多12个字符！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }
}
