/*
 * Click handler that closes the comment dialog it was created for, and does nothing else.
 */
package com.brinevik.plugin.view;

import android.view.View;

/**
 * Click to dismiss
 */
final class CommentDialogDismissClickListener implements View.OnClickListener {
	final PluginCommentDialog dialog;

	CommentDialogDismissClickListener(PluginCommentDialog dialog) {
		this.dialog = dialog;
	}

	public final void onClick(View v) {
		dialog.dismiss();
	}
}
