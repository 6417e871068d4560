/*
 * Click handler for an OK button. It calls the activity's static initialize, then dismisses the
 * activity's popupHelper and sets that reference to null.
 */
package com.android.gifsep;

import android.view.View;

final class EmailWarningOkClickListener implements View.OnClickListener {
	final MMSEditorActivity activity;
	private final MmsSendParams item;
	
	EmailWarningOkClickListener(MMSEditorActivity left, MmsSendParams right) {
		activity = left;
		item = right;
	}
	
	@Override
	public final void onClick(View view) {
		MMSEditorActivity.initialize();
		activity.popupHelper.dismiss();
		activity.popupHelper = null;
	}
}
