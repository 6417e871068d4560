/*
 * Removes the managed dialog with the stored id from the activity once it is dismissed, so a later
 * showDialog builds it again.
 */
package com.android.gifsep;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnDismissListener {

	final MMSEditorActivity activity;
	private final int dialogId;

	DialogDismissListener(MMSEditorActivity mmseditoractivity, int i) {
		activity = mmseditoractivity;
		dialogId = i;
	}

	@Override
	public final void onDismiss(DialogInterface dialoginterface) {
		activity.removeDialog(dialogId);
	}
}
