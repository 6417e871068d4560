package com.nordalix.mybus.ecard;

import android.content.DialogInterface;

final class NoOpDialogClickListener implements android.content.DialogInterface.OnClickListener {
	final JxECardMainActivity activity;

	NoOpDialogClickListener(JxECardMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
