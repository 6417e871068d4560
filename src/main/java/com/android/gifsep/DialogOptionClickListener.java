package com.android.gifsep;

import android.view.View;

/**
 * Button of the recipients popup: type 2 sends anyway, other types only close the popup.
 */
final class DialogOptionClickListener implements View.OnClickListener {
	final MMSEditorActivityLong activity;
	private final int type;

	DialogOptionClickListener(MMSEditorActivityLong activity, int type) {
		this.activity = activity;
		this.type = type;
	}

	@Override
	public final void onClick(View view) {
		if (type == 2) {
			activity.showSendDialog();
			activity.contactsLoader.onVerified();
		}
		activity.contactPopup.dismiss();
	}
}
