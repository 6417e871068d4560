package com.android.gifsep;

import android.view.View;

/**
 * Closes the tip only; the sending state is left as it is.
 */
final class GroupTipDismissClickListener implements View.OnClickListener {
	final MMSEditorActivityLong activity;

	GroupTipDismissClickListener(MMSEditorActivityLong activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.popDialog.dismiss();
		activity.popDialog = null;
	}
}
