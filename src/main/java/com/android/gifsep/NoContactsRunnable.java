package com.android.gifsep;

import android.widget.Toast;

/**
 * Shows why the send stopped and closes the send progress.
 */
final class NoContactsRunnable implements Runnable {
	final MMSEditorActivityLong activity;
	private final String message;

	NoContactsRunnable(MMSEditorActivityLong activity) {
		this(activity, "请输入手机号!");
	}

	NoContactsRunnable(MMSEditorActivityLong activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public final void run() {
		Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
		activity.dismissSendDialog();
	}
}
