package com.android.gifsep;

/**
 * Moves focus to the subject field and opens the keyboard.
 */
final class FocusContentRunnable implements Runnable {
	final MMSEditorActivityLong activity;

	FocusContentRunnable(MMSEditorActivityLong activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.subjectEdit.requestFocus();
		MMSEditorActivityLong.toggleKeyboard(activity);
	}
}
