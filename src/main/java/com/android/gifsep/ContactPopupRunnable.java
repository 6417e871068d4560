package com.android.gifsep;

/**
 * Ends the send and lists the invalid numbers, from where the user can send anyway.
 */
final class ContactPopupRunnable implements Runnable {
	final MMSEditorActivityLong activity;

	ContactPopupRunnable(MMSEditorActivityLong activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.dismissSendDialog();
		activity.isSending = false;
		activity.showContactPopup(2);
	}
}
