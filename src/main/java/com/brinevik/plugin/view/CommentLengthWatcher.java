/*
 * Enforces the comment length limit while the user types. Input that pushes the text past
 * PluginCommentDialog.COMMENT_LIMIT triggers a warning toast and is trimmed back.
 */
package com.brinevik.plugin.view;

import android.text.Editable;
import android.text.TextWatcher;

import com.brinevik.android.utils.ToastUtil;

final class CommentLengthWatcher implements TextWatcher {
    final PluginCommentDialog dialog;

    CommentLengthWatcher(PluginCommentDialog pluginCommentDialog) {
        this.dialog = pluginCommentDialog;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        // The selection is read before any edit, because delete below uses it.
        int selectionStart = this.dialog.mCommentEditText.getSelectionStart();
        int selectionEnd = this.dialog.mCommentEditText.getSelectionEnd();
        // over 140 characters: remove the character before the cursor
        if (editable.length() > PluginCommentDialog.COMMENT_LIMIT) {
            ToastUtil.displayToast("已超过最大字数，不能再输入");
            // Deletes from one before the selection start to the selection end. With the cursor at
            // 141 in 141 characters, the 141st character is removed.
            editable.delete(selectionStart - 1, selectionEnd);
            // setTextKeepState puts the trimmed text back while keeping the cursor position.
            this.dialog.mCommentEditText.setTextKeepState(editable);
        }
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
