/*
 * Keeps the activity's subject field at 12 characters or fewer. Any change that leaves it longer
 * truncates it to the first 12, puts the cursor back as close to its old position as possible, and
 * shows a toast.
 */
package com.android.gifsep;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.Toast;

final class MmsTitleLengthWatcher implements TextWatcher {
    final MMSEditorActivity activity;

    MmsTitleLengthWatcher(MMSEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        Editable edit = this.activity.subjectEdit.getText();
        if(edit.length() > 12) {
            String newStr = null;
            int selectionEnd = Selection.getSelectionEnd(edit);
            // Length counts UTF-16 chars, so the limit is 12 code units.
            newStr = edit.toString().substring(0, 12);
            this.activity.subjectEdit.setText(newStr);
            edit = this.activity.subjectEdit.getText();
            int newLen = edit.length();
            // Clamp example: a cursor at 15 in a 15-character text lies past the new end of 12, so
            // it moves to 12.
            if(selectionEnd > newLen) {
                selectionEnd = edit.length();
            }

            Selection.setSelection(edit, selectionEnd);
            Toast.makeText(this.activity, "主题最多12个字符！",Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
