package com.android.gifsep;

import android.view.View;

/**
 * Closes the tip and abandons the send in progress.
 */
final class EmailTipCancelClickListener implements View.OnClickListener {
	final MMSEditorActivityLong activity;

	EmailTipCancelClickListener(MMSEditorActivityLong activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.popDialog.dismiss();
		activity.popDialog = null;
		activity.dismissSendDialog();
		activity.isSending = false;
	}
}
