package com.android.gifsep;

import android.view.View;

/**
 * Closes the tip and abandons the send in progress.
 */
final class CancelClickListener2 implements View.OnClickListener {
	final MMSEditorActivityLong activity;

	CancelClickListener2(MMSEditorActivityLong activity) {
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
