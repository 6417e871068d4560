package com.android.gifsep;

import com.android.gifsep.login.LoginListener;
import com.android.gifsep.login.EditorLoginManager;

/**
 * Logs in before the long editor sends; after a successful login the send goes on, otherwise it
 * is dropped.
 */
final class LoginRequiredRunnable implements Runnable, LoginListener {
	final MMSEditorActivityLong activity;

	LoginRequiredRunnable(MMSEditorActivityLong activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		EditorLoginManager.getInstance().login(activity, this);
	}

	@Override
	public final void onResult(boolean success) {
		if (success) {
			activity.contactsLoader.onVerified();
		} else {
			activity.dismissSendDialog();
			activity.isSending = false;
		}
	}
}
