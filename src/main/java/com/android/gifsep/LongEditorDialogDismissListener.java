package com.android.gifsep;

import android.content.DialogInterface;

/**
 * Removes the managed dialog on dismiss so the next showDialog builds it fresh.
 */
final class LongEditorDialogDismissListener implements DialogInterface.OnDismissListener {
	final MMSEditorActivityLong activity;
	private final int dialogId;

	LongEditorDialogDismissListener(MMSEditorActivityLong activity, int dialogId) {
		this.activity = activity;
		this.dialogId = dialogId;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		activity.removeDialog(dialogId);
	}
}
