/*
 * Closes the exit dialog and opens a new comment dialog for the same activity, channel and opus.
 * The exit dialog's listener is passed to the new dialog so callbacks reach the same place.
 */
package com.brinevik.plugin.view;

import android.view.View;

final class ExitCommentClickListener implements View.OnClickListener {
	final PluginConfirmToExitDialog dialog;

	ExitCommentClickListener(PluginConfirmToExitDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		final PluginCommentDialog mPluginCommentDialog = new PluginCommentDialog(dialog.mActivity,dialog.mChannelId,dialog.mOpusId);
		mPluginCommentDialog.setOnPluginExitDialogCallbackListener(dialog.mListener);
		mPluginCommentDialog.show();
	}
}
