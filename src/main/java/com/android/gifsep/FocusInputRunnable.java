package com.android.gifsep;

/**
 * Moves focus to the text frame field and opens the keyboard.
 */
final class FocusInputRunnable implements Runnable {
	final MMSEditorActivityLong activity;

	FocusInputRunnable(MMSEditorActivityLong activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.textFrameEdit.requestFocus();
		MMSEditorActivityLong.toggleKeyboard(activity);
	}
}
