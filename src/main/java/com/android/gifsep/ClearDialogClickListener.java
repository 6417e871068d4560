package com.android.gifsep;

import android.view.View;

/**
 * Closes the e-mail account tip; the send parameters it was shown for are kept but not read.
 */
final class ClearDialogClickListener implements View.OnClickListener {
	final MMSEditorActivityLong activity;
	private final SendParams params;

	ClearDialogClickListener(MMSEditorActivityLong activity, SendParams params) {
		this.activity = activity;
		this.params = params;
	}

	@Override
	public final void onClick(View view) {
		MMSEditorActivityLong.noop();
		activity.popDialog.dismiss();
		activity.popDialog = null;
	}
}
